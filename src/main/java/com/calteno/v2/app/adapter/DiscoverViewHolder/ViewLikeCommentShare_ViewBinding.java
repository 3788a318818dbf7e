/*
 * Wires a ViewLikeCommentShare to its layout: the constructor looks up each of the eleven views by
 * id under the given root, checks its type and stores it in the matching field, and unbind later
 * clears those fields so the holder no longer references the views. The binding keeps its target
 * only until unbind.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class ViewLikeCommentShare_ViewBinding implements Unbinder {
    private ViewLikeCommentShare target;

    public ViewLikeCommentShare_ViewBinding(ViewLikeCommentShare target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another view type, naming the
        // field from the description string, so a layout change fails at bind time rather than
        // later with a null.
        target.shopItemLikeContainer = Utils.findRequiredViewAsType(source, R.id.shopItemLikeContainer, "field 'shopItemLikeContainer'", LinearLayout.class);
        target.shopItemCommentContainer = Utils.findRequiredViewAsType(source, R.id.shopItemCommentContainer, "field 'shopItemCommentContainer'", LinearLayout.class);
        target.shopItemShareContainer = Utils.findRequiredViewAsType(source, R.id.shopItemShareContainer, "field 'shopItemShareContainer'", LinearLayout.class);
        target.comment_container = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'comment_container'", LinearLayout.class);

        target.likeIcon = Utils.findRequiredViewAsType(source, R.id.shopItemLikeImg, "field 'likeIcon'", ImageView.class);
        target.likeText = Utils.findRequiredViewAsType(source, R.id.shopItemLike, "field 'likeText'", FWTextView.class);
        target.commentIcon = Utils.findRequiredViewAsType(source, R.id.shopItemCommentImg, "field 'commentIcon'", ImageView.class);
        target.commentText = Utils.findRequiredViewAsType(source, R.id.shopItemComment, "field 'commentText'", FWTextView.class);
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.shopItemShareImg, "field 'shareIcon'", ImageView.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.shopItemShare, "field 'shareText'", FWTextView.class);

        target.mCommentPpl = Utils.findRequiredViewAsType(source, R.id.comment_ppl, "field 'mCommentPpl'", FWTextView.class);

    }

    @Override
    public void unbind() {
        ViewLikeCommentShare target = this.target;
        // Nulling target before the fields makes a second unbind throw here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be collected even if the holder object lives on.
        target.shopItemLikeContainer = null;
        target.shopItemCommentContainer = null;
        target.shopItemShareContainer = null;
        target.comment_container = null;

        target.likeIcon = null;
        target.likeText = null;
        target.commentIcon = null;
        target.commentText = null;
        target.shareIcon = null;
        target.shareText = null;

        target.mCommentPpl = null;
    }
}
