/*
 * Adds the main image, the two list images and the optional d_two container to the like, comment
 * and share bindings that the parent constructor makes first. unbind clears this level's fields
 * and then calls the parent's unbind. Each level keeps its own target, so each level throws on a
 * repeated call.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class FeedTwoViewHolder_ViewBinding extends LikeCommentShareViewHolder_ViewBinding {
    private FeedTwoViewHolder target;

    public FeedTwoViewHolder_ViewBinding(FeedTwoViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.container = source.findViewById(R.id.d_two);
        target.mainimg = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mainimg'", CaltenoImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", CaltenoImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", CaltenoImageView.class);
    }

    @Override
    public void unbind() {
        FeedTwoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.mainimg = null;
        target.img1 = null;
        target.img2 = null;

        super.unbind();
    }
}
