/*
 * Fills the like, comment and share row of a discover feed post. bind keeps the post's UGCContent
 * item and adapter position, then sets the like label, a comment preview and the liked icon. The
 * matching binding class fills the view fields and attaches click listeners that call the four
 * click methods here. Each click method passes the stored position, the stored post or its share
 * URL to a consumer given to the constructor, so clicks report the data from the latest bind.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.model.DiscoverFeedModel;
import com.calteno.v3.app.model.CaltenoEshopPostItem;

import io.reactivex.functions.Consumer;

public class LikeCommentShareViewHolder extends FeedUserinfoContainerViewHolder {
	@BindView(R.id.shopItemLikeContainer)
	public LinearLayout shopItemLikeContainer;

	@BindView(R.id.shopItemCommentContainer)
	public LinearLayout shopItemCommentContainer;

	@BindView(R.id.shopItemShareContainer)
	public LinearLayout shopItemShareContainer;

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

    @BindView(R.id.comment_ppl)
    FWTextView mCommentPpl;

	@BindView(R.id.d_like_comment_share)
	public View mViewLikeCommentShareView;
	/**
	 * Set by each bind and read by the click methods, so they follow whatever post the holder was
	 * last bound to.
	 */
	CaltenoEshopPostItem data;
	int position;


	/**
	 * Any of these may be null, and the matching click then does nothing.
	 */
	Consumer<Integer> onUGCLikeIconClick;
	Consumer<CaltenoEshopPostItem> onUGCLikeTextClick;
	Consumer<CaltenoEshopPostItem> onUGCCommentClick;
	Consumer<String> onShareClick;

	@OnClick({R.id.shopItemShare, R.id.shopItemShareImg})
	public void onShareClick() {
		if (onShareClick != null) {
			// RxJava's Consumer.accept declares Exception, so every callback call is wrapped and a
			// failure is only printed, not passed to the click listener.
			try {
				onShareClick.accept(data.share_url);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public LikeCommentShareViewHolder(View view, Consumer<Integer> onUGCLikeIconClick, Consumer<CaltenoEshopPostItem> onUGCLikeTextClick, Consumer<CaltenoEshopPostItem> onUGCCommentClick, Consumer<String> onShareClick, Consumer<Integer> onDiscoverFeedTagClick, Consumer<Integer> onTaggedUserClick, Consumer<String> onLocationClick, Consumer<Integer> onFollowClick) {
		super(view, onDiscoverFeedTagClick, onTaggedUserClick, onLocationClick, onFollowClick);
		this.onUGCLikeIconClick = onUGCLikeIconClick;
		this.onUGCLikeTextClick = onUGCLikeTextClick;
		this.onUGCCommentClick = onUGCCommentClick;
		this.onShareClick = onShareClick;
	}

	@Override
	public void bind(DiscoverFeedModel data, int pos) {
		super.bind(data, pos);
		// Only the post's UGCContent is kept; the calls below and every later click use it.
		this.data = data.UGCContent;
		this.position = pos;
		setSaveCount(this.data.total_likes);
		setUGCCommentAbs(this.data);
		setSaved(this.data.liked);
	}

	public void setMode(String mode) {
		shopItemCommentContainer.setVisibility(View.VISIBLE);

	}

	public void setSaved(boolean isLiked) {
		if (isLiked) {
			// A liked post gets the orange drawable tinted with the main colour through SRC_ATOP,
			// which paints over the icon's opaque pixels, and an unliked post gets the grey
			// drawable.
			Drawable tmp = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_action_like_orange);
			tmp.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.v3_color_mainColor), PorterDuff.Mode.SRC_ATOP);
			likeIcon.setImageDrawable(tmp);
		} else {
			likeIcon.setImageResource(R.drawable.ic_action_like_grey);
		}
	}

	public void setSaveCount(int count) {

		// 5 gives "5 LIKES", 0 gives "LIKE" with no number, and 1 or any negative count gives the
		// number with the singular word, as in "1 LIKE".
		if (count > 1)
			likeText.setText(count + " " + likeText.getContext().getString(R.string.POST__LIKES).toUpperCase());
		else if (count == 0)
			likeText.setText(likeText.getContext().getString(R.string.POST__LIKE).toUpperCase());
		else
			likeText.setText(count + " " + likeText.getContext().getString(R.string.POST__LIKE).toUpperCase());

		// The comment and share labels are also reset on every call, both resolved through the
		// comment label's context.
		commentText.setText(commentText.getContext().getString(R.string.BUTTON__COMMENT).toUpperCase());

		shareText.setText(commentText.getContext().getString(R.string.BUTTON__SHARE).toUpperCase());
	}

	// Shows a preview of the comments, or hides the container when there are none.
	public void setUGCCommentAbs(CaltenoEshopPostItem data) {
		final String loadingMore = comment_container.getContext().getString(R.string.MIS__LOAD_MORE);
		if (data.comment_list.size() != 0) {
			String test = "";

			// Each entry is a bold black escaped name, a colon and its escaped text, followed by a
			// line break. With 2 comments loaded out of 5 in total, the preview shows two lines
			// and then the bold load-more label.
			for (int index = 0; index < data.comment_list.size(); index++) {
				test += "<b><font color=\"black\">" + Html.escapeHtml(String.valueOf(data.comment_list.get(index).name)) + ":</font></b> " +
						Html.escapeHtml(String.valueOf(data.comment_list.get(index).text));
				if (index < data.comment_list.size()) {
					test += "<br>";
				}
			}
			if(data.total_comments > data.comment_list.size()) {
				test += "<b><font color=\"black\">" + loadingMore + "</font></b>";
			}
			// Escaping the user text above keeps names and comments from adding tags of their own
			// when fromHtml styles the markup.
			mCommentPpl.setText(Html.fromHtml(test));
			comment_container.setVisibility(View.VISIBLE);
		} else {
			comment_container.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.shopItemLikeImg)
	public void onUGCLikeIconClick() {
		if (onUGCLikeIconClick != null) {
			try {
				onUGCLikeIconClick.accept(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@OnClick({R.id.shopItemCommentImg, R.id.shopItemComment})
	public void onUGCCommentClick() {
		if (onUGCCommentClick != null) {
			try {
				onUGCCommentClick.accept(data);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@OnClick(R.id.shopItemLike)
	public void onUGCLikeTextClick() {
		if (onUGCLikeTextClick != null) {
			try {
				onUGCLikeTextClick.accept(data);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
