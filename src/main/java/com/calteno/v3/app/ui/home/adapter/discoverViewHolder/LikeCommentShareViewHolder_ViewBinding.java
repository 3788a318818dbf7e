/*
 * Wires the LikeCommentShareViewHolder fields to views in its item layout and attaches the share
 * click handling. It extends the parent binding, which does the same for the inherited fields. The
 * constructor looks up each view by id; ButterKnife's Utils throws if a required view is missing
 * or has the wrong type. The two share views are kept so unbind() can detach their listeners, and
 * a second unbind() throws.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class LikeCommentShareViewHolder_ViewBinding extends FeedUserinfoContainerViewHolder_ViewBinding {

    /**
     * unbind() clears this, which is how a repeated unbind is detected.
     */
    private LikeCommentShareViewHolder target;

    /**
     * Holds the share icon view so unbind() can remove its listener.
     */
    private View view2131297383;

    /**
     * Holds the share label view so unbind() can remove its listener.
     */
    private View view2131297381;

    public LikeCommentShareViewHolder_ViewBinding(final LikeCommentShareViewHolder target, View source) {
        // The parent binding runs first and fills the inherited fields from the same source view.
        super(target, source);

        this.target = target;

        View view;
        target.shopItemLikeContainer = Utils.findRequiredViewAsType(source, R.id.shopItemLikeContainer, "field 'shopItemLikeContainer'", LinearLayout.class);
        target.shopItemCommentContainer = Utils.findRequiredViewAsType(source, R.id.shopItemCommentContainer, "field 'shopItemCommentContainer'", LinearLayout.class);
        target.shopItemShareContainer = Utils.findRequiredViewAsType(source, R.id.shopItemShareContainer, "field 'shopItemShareContainer'", LinearLayout.class);
        target.comment_container = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'comment_container'", LinearLayout.class);

        target.likeIcon = Utils.findRequiredViewAsType(source, R.id.shopItemLikeImg, "field 'likeIcon'", ImageView.class);
        target.likeText = Utils.findRequiredViewAsType(source, R.id.shopItemLike, "field 'likeText'", FWTextView.class);

        target.commentIcon = Utils.findRequiredViewAsType(source, R.id.shopItemCommentImg, "field 'commentIcon'", ImageView.class);
        target.commentText = Utils.findRequiredViewAsType(source, R.id.shopItemComment, "field 'commentText'", FWTextView.class);

        // findRequiredView followed by castView, instead of findRequiredViewAsType, keeps the raw
        // view so a click listener can be attached to it.
        view = Utils.findRequiredView(source, R.id.shopItemShareImg, "field 'shareIcon' and method 'onShareClick'");
        target.shareIcon = Utils.castView(view, R.id.shopItemShareImg, "field 'shareIcon'", ImageView.class);

        view2131297383 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks, so onShareClick
        // is not fired several times by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.shopItemShare, "field 'shareText' and method 'onShareClick'");
        target.shareText = Utils.castView(view, R.id.shopItemShare, "field 'shareText'", FWTextView.class);

        view2131297381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });

        target.mCommentPpl = Utils.findRequiredViewAsType(source, R.id.comment_ppl, "field 'mCommentPpl'", FWTextView.class);
        target.mViewLikeCommentShareView = Utils.findRequiredView(source, R.id.d_like_comment_share, "field 'mViewLikeCommentShareView'");
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran. The target is cleared before its fields are
        // nulled.
        LikeCommentShareViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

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
        target.mViewLikeCommentShareView = null;

        // The listeners are removed so the share views stop calling into the holder after unbind.
        view2131297381.setOnClickListener(null);
        view2131297381 = null;
        view2131297383.setOnClickListener(null);
        view2131297383 = null;

        // The parent unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
