/*
 * Adds the third image and the optional d_three container to the two-image bindings that the
 * parent constructor sets up first. unbind clears these two fields before it hands over to the
 * parent, and throws on a second call.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class FeedThreeViewHolder_ViewBinding extends FeedTwoViewHolder_ViewBinding {
    private FeedThreeViewHolder target;

    public FeedThreeViewHolder_ViewBinding(FeedThreeViewHolder target, View source) {
        super(target, source);
        this.target = target;

        // findViewById returns null when the layout has no d_three, and bind allows for that with
        // its null check.
        target.container = source.findViewById(R.id.d_three);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", CaltenoImageView.class);
    }

    @Override
    public void unbind() {
        FeedThreeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.img3 = null;

        super.unbind();
    }
}
