/*
 * Connects each view field of LikeCommentShareViewHolder to its layout view and sends clicks back
 * to the holder, after the parent binding has done the same for the inherited fields. Every lookup
 * is required, so a layout without one of these ids fails at binding time rather than leaving a
 * null field. unbind undoes the work once: it clears the holder's fields, removes the six click
 * listeners, then lets the parent clear its own.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class LikeCommentShareViewHolder_ViewBinding extends FeedUserinfoContainerViewHolder_ViewBinding {

    /**
     * Holder being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private LikeCommentShareViewHolder target;

    /**
     * The six clickable views are kept so that unbind can still remove their listeners after it
     * has nulled the holder's fields.
     */
    private View likeIconView;

    private View likeTextView;

    private View commentIconView;

    private View commentTextView;

    private View shareIconView;

    private View shareTextView;

    public LikeCommentShareViewHolder_ViewBinding(LikeCommentShareViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.shopItemLikeContainer = Utils.findRequiredViewAsType(source, R.id.shopItemLikeContainer, "field 'shopItemLikeContainer'", LinearLayout.class);
        target.shopItemCommentContainer = Utils.findRequiredViewAsType(source, R.id.shopItemCommentContainer, "field 'shopItemCommentContainer'", LinearLayout.class);
        target.shopItemShareContainer = Utils.findRequiredViewAsType(source, R.id.shopItemShareContainer, "field 'shopItemShareContainer'", LinearLayout.class);
        target.comment_container = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'comment_container'", LinearLayout.class);
        // Each clickable view is fetched untyped first, so the same reference can be cast into the
        // holder field and also receive a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.shopItemLikeImg, "field 'likeIcon' and method 'onUGCLikeIconClick'");
        target.likeIcon = Utils.castView(view, R.id.shopItemLikeImg, "field 'likeIcon'", ImageView.class);
        likeIconView = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so a quick double tap fires once. The like icon and the like label lead to
        // different holder methods.
        view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View v) {
            target.onUGCLikeIconClick();
        }
        });
        view = Utils.findRequiredView(source, R.id.shopItemLike, "field 'likeText' and method 'onUGCLikeTextClick'");
        target.likeText = Utils.castView(view, R.id.shopItemLike, "field 'likeText'", FWTextView.class);
        likeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View v) {
            target.onUGCLikeTextClick();
        }
        });
        view = Utils.findRequiredView(source, R.id.shopItemCommentImg, "field 'commentIcon' and method 'onUGCCommentClick'");
        target.commentIcon = Utils.castView(view, R.id.shopItemCommentImg, "field 'commentIcon'", ImageView.class);
        commentIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View v) {
            target.onUGCCommentClick();
        }
        });
        // The comment label and icon both call onUGCCommentClick, just as both share views below
        // call onShareClick.
        view = Utils.findRequiredView(source, R.id.shopItemComment, "field 'commentText' and method 'onUGCCommentClick'");
        target.commentText = Utils.castView(view, R.id.shopItemComment, "field 'commentText'", FWTextView.class);
        commentTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View v) {
            target.onUGCCommentClick();
        }
        });
        view = Utils.findRequiredView(source, R.id.shopItemShareImg, "field 'shareIcon' and method 'onShareClick'");
        target.shareIcon = Utils.castView(view, R.id.shopItemShareImg, "field 'shareIcon'", ImageView.class);
        shareIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View v) {
            target.onShareClick();
        }
        });
        view = Utils.findRequiredView(source, R.id.shopItemShare, "field 'shareText' and method 'onShareClick'");
        target.shareText = Utils.castView(view, R.id.shopItemShare, "field 'shareText'", FWTextView.class);
        shareTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View v) {
            target.onShareClick();
        }
        });
        target.mCommentPpl = Utils.findRequiredViewAsType(source, R.id.comment_ppl, "field 'mCommentPpl'", FWTextView.class);
        // No cast is needed because this holder field is a plain View.
        target.mViewLikeCommentShareView = Utils.findRequiredView(source, R.id.d_like_comment_share, "field 'mViewLikeCommentShareView'");

    }

    public void unbind() {
        LikeCommentShareViewHolder target = this.target;
        // A second unbind throws here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        likeIconView.setOnClickListener(null);
        likeIconView = null;
        likeTextView.setOnClickListener(null);
        likeTextView = null;
        commentIconView.setOnClickListener(null);
        commentIconView = null;
        commentTextView.setOnClickListener(null);
        commentTextView = null;
        shareIconView.setOnClickListener(null);
        shareIconView = null;
        shareTextView.setOnClickListener(null);
        shareTextView = null;

        // The parent unbinds last, after this class's fields and listeners are gone.
        super.unbind();
    }
}
