/*
 * Drives the like, comment and share bar under a post: callers attach click listeners through the
 * onClick methods, set the liked icon and count text, and fill a comment preview from an APIModel
 * post item. A tap on the preview posts an EventBus event rather than calling back, either to ask
 * a guest to sign up or to open the comment list. clear puts the buttons, icon, like label and
 * preview back to their defaults and drops the listeners.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.bus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ViewLikeCommentShare extends BaseIncludeLayoutBindView {
    /**
     * Whole like area; onClickLike sets its listener, while the icon and label inside get their
     * own through onClickLikeIcon and onClickLikeText.
     */
    @BindView(R.id.shopItemLikeContainer)
    public LinearLayout shopItemLikeContainer;
    @BindView(R.id.shopItemCommentContainer)
    public LinearLayout shopItemCommentContainer;
    @BindView(R.id.shopItemShareContainer)
    public LinearLayout shopItemShareContainer;
    /**
     * Box around the comment preview, hidden unless setUGCCommentAbs finds comments.
     */
    @BindView(R.id.comment_container)
    public LinearLayout comment_container;
    @BindView(R.id.shopItemLikeImg)
    public ImageView likeIcon;
    @BindView(R.id.shopItemLike)
    public FWTextView likeText;
    @BindView(R.id.shopItemCommentImg)
    public ImageView commentIcon;
    @BindView(R.id.shopItemComment)
    public FWTextView commentText;
    @BindView(R.id.shopItemShareImg)
    public ImageView shareIcon;
    @BindView(R.id.shopItemShare)
    public FWTextView shareText;

    /**
     * Preview text holding the HTML-formatted comments; package-private, so the binding class in
     * this package can still assign it.
     */
    @BindView(R.id.comment_ppl)
    FWTextView mCommentPpl;

    public ViewLikeCommentShare(View rootView) {
        super(rootView);
    }

    public void onClickLike(View.OnClickListener onClickLike) {
        shopItemLikeContainer.setOnClickListener(onClickLike);
    }

    public void onClickLikeIcon(View.OnClickListener onClickLike) {
        likeIcon.setOnClickListener(onClickLike);
    }

    public void onClickLikeText(View.OnClickListener onClickLike) {
        likeText.setOnClickListener(onClickLike);
    }

    public void onClickShare(View.OnClickListener onClickShare) {
        shopItemShareContainer.setOnClickListener(onClickShare);
    }

    public void onClickComment(View.OnClickListener onClickComment) {
        shopItemCommentContainer.setOnClickListener(onClickComment);
    }

    /**
     * Saved shows the orange like drawable tinted with the main colour (SRC_ATOP keeps the icon
     * shape and replaces its colour); not saved shows the grey drawable.
     */
    public void setSaved(boolean isSaved) {
        if (isSaved == true) {
            Drawable orangeLike = ContextCompat.getDrawable(likeIcon.getContext(), R.drawable.ic_action_like_orange);
            orangeLike.setColorFilter(
                    ContextCompat.getColor(likeIcon.getContext(), R.color.v3_color_mainColor), PorterDuff.Mode.SRC_ATOP);
            likeIcon.setImageDrawable(orangeLike);
        } else {
            likeIcon.setImageResource(R.drawable.ic_action_like_grey);
        }
    }

    /**
     * Example: 3 gives "3 " plus upper-cased POST__LIKES, 0 gives the POST__LIKE text alone with
     * no number, and 1 or a negative count gives the number plus POST__LIKE. The comment and share
     * labels are also set here.
     */
    public void setSaveCount(int likeCount) {
        if (likeCount > 1) {
            likeText.setText(likeCount + " " + likeText.getContext().getString(R.string.POST__LIKES).toUpperCase());
        } else if (likeCount == 0) {
            likeText.setText(likeText.getContext().getString(R.string.POST__LIKE).toUpperCase());
        } else {
            likeText.setText(likeCount + " " + likeText.getContext().getString(R.string.POST__LIKE).toUpperCase());
        }

        commentText.setText(commentText.getContext().getString(R.string.BUTTON__COMMENT).toUpperCase());
        shareText.setText(commentText.getContext().getString(R.string.BUTTON__SHARE).toUpperCase());
    }

    /**
     * Shows the comment button whatever string is passed.
     */
    public void setMode(String string) {
        shopItemCommentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tap handler for the preview: guests get a SIGNUP_OR_LOGIN event with no payload, others a
     * COMMENT_LIST event carrying the id given at construction, both on the default EventBus.
     */
    private class OnCommentUGCClick implements View.OnClickListener {
        private String commentId = "-1";

        public OnCommentUGCClick(String id_) {
            commentId = id_;
        }

        @Override
        public void onClick(View v) {
            if (AppManager.sUserData.isGuest) {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
            } else
                EventBus.getDefault().post(new MessageEvent("COMMENT_LIST", commentId));
        }
    }

    /**
     * Needs item.comment_list to be non-null. Each comment becomes a bold black "name:" then its
     * text and a <br>, so the load-more label starts on a new line. Example: 2 listed comments
     * with total_comments 5 adds the load-more label; with total_comments 2 it does not. An empty
     * list hides the box.
     */
    public void setUGCCommentAbs(APIModel.CaltenoEshopPostItem item) {
        String loadmore_text = comment_container.getContext().getString(R.string.MIS__LOAD_MORE);


        if (item.comment_list.size() != 0) {
            String comments = "";
            for (int i = 0; i < item.comment_list.size(); i++) {
                String line = "";
                String comment_text = item.comment_list.get(i).text;
                comments += "<b><font color=\"black\">" + item.comment_list.get(i).name + ":</font></b> " + comment_text;
                if (i < item.comment_list.size()) {
                    line = "<br>";
                }
                comments += line;
            }

            if (item.total_comments > item.comment_list.size()) {
                comments += "<b><font color=\"black\">" + loadmore_text + "</font></b>";
            }
            mCommentPpl.setText(Html.fromHtml(comments));
            comment_container.setVisibility(View.VISIBLE);
            // A new listener is set on each call, so a tap opens the comments of the item just
            // shown.
            comment_container.setOnClickListener(new OnCommentUGCClick(item.id));


        } else {
            comment_container.setVisibility(View.GONE);
        }
    }

    /**
     * Shows all three buttons, hides the preview, restores the grey icon and default label, then
     * removes the listeners set through the five onClick methods by passing null.
     */
    @Override
    public void clear() {
        shopItemCommentContainer.setVisibility(View.VISIBLE);
        shopItemLikeContainer.setVisibility(View.VISIBLE);
        shopItemShareContainer.setVisibility(View.VISIBLE);
        comment_container.setVisibility(View.GONE);


        likeIcon.setImageResource(R.drawable.ic_action_like_grey);
        likeText.setText(R.string.like);

        mCommentPpl.setText(null);

        onClickShare(null);
        onClickLike(null);
        onClickLikeIcon(null);
        onClickLikeText(null);
        onClickComment(null);

    }
}
