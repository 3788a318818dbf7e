/*
 * Binds the like, comment and share row under a feed post, on top of the user-info binding done by
 * the superclass. bind() draws the like count and icon from the model and renders the loaded
 * comments. It then wires click listeners only for the callbacks that were passed non-null to the
 * constructor. Tapping the like icon flips the model's liked flag and count in place, redraws, and
 * passes that same model object to the like callback. Share taps go to analytics and an EventBus
 * message instead of a callback.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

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
import com.calteno.app.utils.common.AppLog;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.model.HomeLookPostModel;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LikeCommentShareViewHolder extends FeedUserinfoContainerViewHolder {
    @BindView(R.id.comment_container)
    public LinearLayout comment_container;
    @BindView(R.id.shopItemLikeContainer)
    public LinearLayout shopItemLikeContainer;
    @BindView(R.id.shopItemCommentContainer)
    public LinearLayout shopItemCommentContainer;
    @BindView(R.id.shopItemShareContainer)
    public LinearLayout shopItemShareContainer;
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
     * These callbacks are fixed at construction and any of them may be null. When one is null,
     * bind() sets no listener from this holder on the matching view. io.reactivex Consumer.accept
     * declares throws Exception, so every call below is wrapped in try/catch.
     */
    Consumer<String> onCommentClick;
    Consumer<String> onGotoLikeListClick;
    Consumer<HomeLookPostModel> onLikeClick;

    public LikeCommentShareViewHolder(View itemView, boolean isGridLayout, Consumer<HomeLookPostModel> onSeeMoreClicked, Consumer<String> onUserDetailClicked
            , Consumer<HomeLookPostModel> onImageClicked, Consumer<HomeLookPostModel> onLikeClick, Consumer<String> onGotoLikeListClick, Consumer<String> onCommentClick) {
        // The superclass takes the first three callbacks; this class keeps only the last three.
        super(itemView, isGridLayout, onSeeMoreClicked, onUserDetailClicked, onImageClicked);

        this.onCommentClick = onCommentClick;
        this.onLikeClick = onLikeClick;
        this.onGotoLikeListClick = onGotoLikeListClick;
    }

    @Override
    public void bind(HomeLookPostModel item, int position) {
        // The parent binding runs first; this method then adds the interaction row.
        super.bind(item, position);

        // Count and icon are both read from the model on every bind, so a recycled holder shows
        // the new item's state.
        setSaveCount(item.total_likes);
        setSaved(item.liked);
        showComments(item);

        if (onLikeClick != null) {
            likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is changed before the callback runs. For example, liked=false with
                    // total_likes=4 becomes liked=true with 5, and the label reads "5 " plus
                    // POST__LIKES. The callback therefore receives the already-updated object, and
                    // the redraw has happened even if the callback throws.
                    item.liked = !item.liked;
                    if (item.liked) {
                        item.total_likes++;
                    } else {
                        item.total_likes--;
                    }
                    setSaveCount(item.total_likes);
                    setSaved(item.liked);
                    try {
                        onLikeClick.accept(item);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        if (onGotoLikeListClick != null) {
            likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a zero count a tap on the label does nothing. The id is passed as a
                    // string through concatenation.
                    if (item.total_likes > 0) {
                        try {
                            onGotoLikeListClick.accept(item.id + "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }

        if (onCommentClick != null) {
            // The whole comment container is the tap target, not only the comment icon.
            shopItemCommentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onCommentClick.accept(item.id + "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Toggles only the comment action container; the like and share views are untouched.
     */
    public void setVisible(boolean visible) {
        shopItemCommentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Liked state uses the orange like drawable tinted with the main color through SRC_ATOP.
     * Unliked state uses the grey drawable with no tint.
     */
    public void setSaved(boolean on) {
        if (on) {
            Drawable imgLike = ContextCompat.getDrawable(context, R.drawable.ic_action_like_orange);
            imgLike.setColorFilter(ContextCompat.getColor(context, R.color.v3_color_mainColor), PorterDuff.Mode.SRC_ATOP);
            likeIcon.setImageDrawable(imgLike);
        } else {
            likeIcon.setImageResource(R.drawable.ic_action_like_grey);
        }
    }

    /**
     * Picks the label text by count. Above 1 gives "N " plus POST__LIKES; exactly 0 gives
     * POST__LIKE with no number. Any other value, such as 1, gives "1 " plus POST__LIKE. For
     * example, 3 yields "3 " plus POST__LIKES.
     */
    public void setSaveCount(int count) {
        if (count > 1) {
            likeText.setText(count + " " + likeText.getContext().getString(R.string.POST__LIKES));
        } else if (count == 0) {
            likeText.setText(likeText.getContext().getString(R.string.POST__LIKE));
        } else {
            likeText.setText(count + " " + likeText.getContext().getString(R.string.POST__LIKE));
        }
    }

    /**
     * The binding routes both the share icon and the share label here. mItem is cast to
     * HomeLookPostModel, so the holder must have been bound with one before a tap. The url goes to
     * analytics under "LINK" and is posted as a SHARE_URL MessageEvent on the default EventBus for
     * a subscriber to handle.
     */
    @OnClick({R.id.shopItemShareImg, R.id.shopItemShare})
    public void onShareClick() {
        AnalyticsHelper.trackEvent("Share to social media", new AnalyticsHelper.EventMapBuilder().add("LINK", ((HomeLookPostModel) mItem).url));
        EventBus.getDefault().post(new MessageEvent("SHARE_URL", ((HomeLookPostModel) mItem).url));
    }

    /**
     * Renders the fetched comments as HTML, one "username: comment" line each. When the list is
     * null or empty, the container is hidden.
     */
    public void showComments(HomeLookPostModel ugcModel) {
        if (ugcModel.comments != null && ugcModel.comments.size() > 0) {
            AppLog.d("setUGCCommentAbs : " + ugcModel.comments.size());

            // The load-more text is fetched up front but appended only when more comments exist
            // than were loaded.
            String s = comment_container.getContext().getString(R.string.MIS__LOAD_MORE);
            int n = ugcModel.comments.size();
            if (n != 0) {
                String aads = "";
                for (int j = 0; j < n; j++) {
                    // Each entry is the username in bold black plus a colon, then the comment
                    // text, then a line break. For example, two loaded comments give "u1: hi", a
                    // break, "u2: ok", a break.
                    aads += "<b><font color=\"black\">" + ugcModel.comments.get(j).member.username + ":</font></b> " + ugcModel.comments.get(j).comment;

                    if (j < n)
                        aads += "<br>";

                }

                // For example, with total_comments 5 and 2 loaded, a bold black load-more line
                // follows the last break. With 2 of 2, nothing is added.
                if (ugcModel.total_comments > ugcModel.comments.size())
                    aads += "<b><font color=\"black\">" + s + "</font></b>";
                // Html.fromHtml turns the built markup into styled text for the view.
                mCommentPpl.setText(Html.fromHtml(aads));
                comment_container.setVisibility(View.VISIBLE);
                // A tap on the comment list opens the same comment callback as the comment button,
                // keyed by the model's id.
                if (onCommentClick != null) {
                    comment_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                onCommentClick.accept(ugcModel.id + "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

            } else {
                comment_container.setVisibility(View.GONE);
            }

        } else {
            // A null or empty list hides the container.
            comment_container.setVisibility(View.GONE);
        }
    }
}
