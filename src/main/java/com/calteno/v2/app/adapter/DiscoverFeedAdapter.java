/*
 * Fills a list of discover feed rows, each inflated once from one layout and reused through a
 * holder stored in the view's tag, where the holder wraps seven sub-views in small controller
 * objects. getView inflates or reuses a row, then bindViewHolder resets every controller and hides
 * all parts before showing only what the item needs. Click listeners keep only the item position:
 * on click they read the item at that position again, change it in place, patch the on-screen row
 * through getViewByPositionViewHolder and post EventBus messages or network calls. Guests get a
 * sign-up-or-login message instead of any action except delete.
 */
package com.calteno.v2.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.listener.ShareLink;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.v2.app.adapter.DiscoverViewHolder.ViewContentText;
import com.calteno.v2.app.adapter.DiscoverViewHolder.ViewDiscoverUserInfo;
import com.calteno.v2.app.adapter.DiscoverViewHolder.ViewFeedStory;
import com.calteno.v2.app.adapter.DiscoverViewHolder.ViewFeedThree;
import com.calteno.v2.app.adapter.DiscoverViewHolder.ViewFeedTwo;
import com.calteno.v2.app.adapter.DiscoverViewHolder.ViewLikeCommentShare;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.bus.ShowReportDialogEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoverFeedAdapter extends ArrayAdapter<APIModel.DiscoverFeedModel> {
    /**
     * Number of header rows added to an item position before it is compared with the list view's
     * visible child range.
     */
    private int mHeaderCount = 0;
    /**
     * Handed to the user info controller on every bind, before the row is reset.
     */
    private boolean isProfilePage = false;

    /**
     * Holds the constructor's showFollowButton flag and is passed to each holder when it is
     * created, so a change affects only rows inflated afterwards.
     */
    public boolean userInfoContainerClickable = true;
    /**
     * List view searched for the on-screen row when a click has to update a row directly.
     */
    private AbsListView mListView;

    public DiscoverFeedAdapter(Context context, AbsListView listView, boolean showFollowButton) {
        super(context);
        mListView = listView;
        userInfoContainerClickable = showFollowButton;
    }

    /**
     * Uses true for showFollowButton.
     */
    public DiscoverFeedAdapter(Context context, AbsListView listView) {
        this(context, listView, true);
    }

    /**
     * Row holder whose view fields are bound by id and each wrapped in a controller that draws one
     * part of a feed item.
     */
    public static class DiscoverFeedViewHolder {
        @BindView(R.id.d_like_comment_share)
        View mViewLikeCommentShareView;
        @BindView(R.id.d_userinfo_container)
        View mViewUserInfo;
        @BindView(R.id.d_two)
        View mViewTwoView;
        @BindView(R.id.d_three)
        View mViewThreeView;
        @BindView(R.id.d_story)
        View mViewFeedStoryView;
        @BindView(R.id.d_content_text)
        View mViewContentTextView;
        @BindView(R.id.discover_top_white_bar)
        View mTopWhiteBar;


        private ViewLikeCommentShare mViewLikeCommentShare;
        private ViewFeedTwo mViewFeedTwo;
        private ViewFeedThree mViewFeedThree;
        private ViewFeedStory mViewFeedStory;
        private ViewContentText mViewContentText;
        private ViewDiscoverUserInfo mViewDiscoverUserInfoController;

        /**
         * ButterKnife.bind must run first, because each controller is built from a bound view
         * field, which is null until binding.
         */
        public DiscoverFeedViewHolder(View view, boolean showFollowButton) {
            ButterKnife.bind(this, view);
            mViewLikeCommentShare = new ViewLikeCommentShare(mViewLikeCommentShareView);
            mViewFeedTwo = new ViewFeedTwo(mViewTwoView);
            mViewFeedThree = new ViewFeedThree(mViewThreeView);
            mViewFeedStory = new ViewFeedStory(mViewFeedStoryView);
            mViewContentText = new ViewContentText(mViewContentTextView);
            mViewDiscoverUserInfoController = new ViewDiscoverUserInfo(mViewUserInfo, showFollowButton);
        }

        /**
         * Leaves a recycled row hidden and empty so nothing from its previous item remains;
         * bindViewHolder then shows only the parts the new item uses.
         */
        public void resetView() {
            goneAllView();
            mViewLikeCommentShare.setMode("");
            mViewLikeCommentShare.clear();
            mViewFeedTwo.clear();
            mViewFeedThree.clear();
            mViewFeedStory.clear();
            mViewContentText.clear();
            mViewDiscoverUserInfoController.clear();
            setTopBarWhiteView(false);
        }

        /**
         * Hides the six content views and the top bar without clearing their controllers.
         */
        public void goneAllView() {
            mViewLikeCommentShareView.setVisibility(View.GONE);
            mViewTwoView.setVisibility(View.GONE);
            mViewThreeView.setVisibility(View.GONE);
            mViewFeedStoryView.setVisibility(View.GONE);
            mViewContentTextView.setVisibility(View.GONE);
            mViewUserInfo.setVisibility(View.GONE);
            setTopBarWhiteView(false);
        }

        public void setTopBarWhiteView(boolean white) {
            mTopWhiteBar.setVisibility(white ? View.VISIBLE : View.GONE);
        }

        public void setCurrentPositionOfThisViewHolder(int position) {
        }

        @Subscribe
        public void onEvent(MessageEvent messageEvent) {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and builds a holder only when there is no recycled view; the holder lives in
        // the view's tag and is fetched from there on every later call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mmContext)
                    .inflate(R.layout.view_new_discover, parent, false);
            DiscoverFeedViewHolder holder = new DiscoverFeedViewHolder(convertView, userInfoContainerClickable);
            convertView.setTag(holder);
        }
        bindViewHolder((DiscoverFeedViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Returns the holder of the row showing an item, or null when that row is off screen. Example:
     * first visible position 10 with 5 children gives a range of 10 to 14; item 12 plus 0 header
     * rows gives child index 2.
     */
    public DiscoverFeedViewHolder getViewByPositionViewHolder(int position, AbsListView listView) {

        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        //위치를 맞추기 위한 패치
        position = position + mHeaderCount;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            return null;
        } else {
            final int childIndex = position - firstListItemPosition;
            return (DiscoverFeedViewHolder) listView.getChildAt(childIndex).getTag();
        }
    }

    /**
     * Binds one item into a holder; the order matters, since resetView must run before any part is
     * made visible again.
     */
    private void bindViewHolder(DiscoverFeedViewHolder holder, final int position) {
        holder.mViewDiscoverUserInfoController.setProfileList(isProfilePage);
        holder.setCurrentPositionOfThisViewHolder(position);
        APIModel.DiscoverFeedModel model = getItem(position);

        holder.resetView();
        holder.mViewLikeCommentShareView.setVisibility(View.GONE);

        // A null item leaves the row reset, with every part hidden.
        if (holder == null || model == null) return;

        // Feed type is matched against FeedType.UGC ignoring case; every other type takes the else
        // branch.
        if (model.feedtype.equalsIgnoreCase(FeedType.UGC)) {

            // Post type "5" uses the story layout; otherwise the image count picks the two- or
            // three-image layout, and any other count shows neither, while the like, text and user
            // info parts are still bound.
            if (model.UGCContent.calteno_post_type.equalsIgnoreCase("5")) {
                holder.mViewFeedStory.bindView(mmContext, model.UGCContent);
                holder.mViewLikeCommentShare.onClickShare(new ShareLink(model.UGCContent.share_url));
            } else {
                switch (model.UGCContent.imglist.size()) {
                    case 2:
                        holder.mViewFeedTwo.bindView(mmContext, model.UGCContent);
                        break;
                    case 3:
                        holder.mViewFeedThree.bindView(mmContext, model.UGCContent);
                        break;
                }
                holder.mViewLikeCommentShare.onClickShare(new ShareLink(model.UGCContent.share_url));
            }

            holder.mViewLikeCommentShareView.setVisibility(View.VISIBLE);

            holder.mViewLikeCommentShare.setSaved(model.UGCContent.liked);

            // Listeners capture the position, not the model, so on click they act on whatever item
            // is at that position then.
            holder.mViewLikeCommentShare.onClickLikeIcon(new OnLikeUGCListener(position));
            holder.mViewLikeCommentShare.onClickLikeText(new GetLikeUGCListListener(position));
            holder.mViewLikeCommentShare.onClickComment(new OnCommentUGCClick(position));

            holder.mViewContentText.bindView(mmContext, model.UGCContent);

            holder.mViewDiscoverUserInfoController.bindView(mmContext, model.UGCContent);
            holder.mViewDiscoverUserInfoController.setFollowButton(new OnFollowListener(position));
            holder.mViewDiscoverUserInfoController.setReportButton(new OnReportListener(position));

            holder.mViewLikeCommentShare.setSaveCount(model.UGCContent.total_likes);

            // On the member's own post the delete button gets the position and post id, and the
            // report button is hidden.
            if (model.UGCContent.targetmid == AppManager.getMemberMid()) {
                MessageEvent.EventDelPostObj delPostObj = new MessageEvent.EventDelPostObj(position, model.UGCContent.id);
                holder.mViewDiscoverUserInfoController.setDelPost(true, new OnDelPostListener(delPostObj)
                );
                holder.mViewDiscoverUserInfoController.showReportButton(false);
            }
            holder.mViewLikeCommentShare.setUGCCommentAbs(model.UGCContent);

            // The white top bar is shown only for UGC rows, as resetView hid it.
            holder.setTopBarWhiteView(true);


        } else {
            // Non-UGC rows get a pattern from the position alone, and only when the like
            // controller has a like icon. Example: position 4 shows the like bar saved, position 6
            // shows it unsaved, and odd positions keep it hidden.
            boolean hasOneTop = (position % 2) == 0;
            boolean isGras = (position % 3) == 0;
            if (holder.mViewLikeCommentShare.likeIcon != null) {
                if (hasOneTop) {
                    holder.mViewLikeCommentShareView.setVisibility(View.VISIBLE);
                    holder.mViewLikeCommentShare.setSaved(!isGras);
                }
            }
        }
    }

    /**
     * Opens the comment list by posting COMMENT_LIST with the post id.
     */
    private class OnCommentUGCClick implements View.OnClickListener {
        private int mCurrentPosition = -1;

        public OnCommentUGCClick(int currentPosition) {
            mCurrentPosition = currentPosition;
        }

        @Override
        public void onClick(View v) {
            if (AppManager.sUserData.isGuest) {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                return;
            }
            EventBus.getDefault().post(new MessageEvent("COMMENT_LIST", getItem(mCurrentPosition).UGCContent.id));
        }
    }

    /**
     * Toggles the like locally, redraws the visible row, then reports the change. Example: liked
     * false with 7 likes becomes liked true with 8, the icon is set saved and the count shows 8.
     */
    private class OnLikeUGCListener implements View.OnClickListener {
        private int mCurrentPosition = -1;

        public OnLikeUGCListener(int currentPosition) {
            mCurrentPosition = currentPosition;
        }

        @Override
        public void onClick(View v) {
            if (AppManager.sUserData.isGuest) {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                return;
            }
            if (!getItem(mCurrentPosition).UGCContent.liked) {
                getItem(mCurrentPosition).UGCContent.liked = true;
                getItem(mCurrentPosition).UGCContent.total_likes++;
                getViewByPositionViewHolder(mCurrentPosition, mListView).mViewLikeCommentShare.setSaved(true);

            } else {
                getItem(mCurrentPosition).UGCContent.liked = false;
                getItem(mCurrentPosition).UGCContent.total_likes--;
                getViewByPositionViewHolder(mCurrentPosition, mListView).mViewLikeCommentShare.setSaved(false);
            }
            getViewByPositionViewHolder(mCurrentPosition, mListView).mViewLikeCommentShare.setSaveCount(getItem(mCurrentPosition).UGCContent.total_likes);
            likePost(getItem(mCurrentPosition).UGCContent);
        }

        /**
         * Runs after the toggle, so item.liked is the new state: it is tracked as "1" or "0" and
         * sent as a like or unlike for the post id.
         */
        private void likePost(APIModel.CaltenoEshopPostItem item) {
            AnalyticsHelper.trackEvent("Like UGC", new AnalyticsHelper.EventMapBuilder()
                    .add("post id", item.id)
                    .add("is like", item.liked ? "1" : "0"));
            PostDM.Companion.getInstance().likeOrUnLikePost(item.liked, String.valueOf(item.id));
        }
    }


    /**
     * Opens the list of members who liked the post by posting LIKE_LIST with the post id.
     */
    private class GetLikeUGCListListener implements View.OnClickListener {
        private int mCurrentPosition = -1;

        public GetLikeUGCListListener(int currentPosition) {
            mCurrentPosition = currentPosition;
        }

        @Override
        public void onClick(View v) {
            if (AppManager.sUserData.isGuest) {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                return;
            }
            APIModel.CaltenoEshopPostItem model = getItem(mCurrentPosition).UGCContent;
            EventBus.getDefault().post(new MessageEvent("LIKE_LIST", model.id));
        }
    }

    /**
     * Toggles the follow state on the item, switches the button in the visible row between
     * followed and follow, then sends the new state.
     */
    private class OnFollowListener implements View.OnClickListener {
        private int mCurrentPosition = -1;

        public OnFollowListener(int currentPosition) {
            mCurrentPosition = currentPosition;
        }

        @Override
        public void onClick(View view) {
            if (AppManager.sUserData.isGuest) {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                return;
            }
            if (!getItem(mCurrentPosition).UGCContent.isfollowed) {
                getItem(mCurrentPosition).UGCContent.isfollowed = true;
                getViewByPositionViewHolder(mCurrentPosition, mListView).mViewDiscoverUserInfoController.setFollowed();
            } else {
                getItem(mCurrentPosition).UGCContent.isfollowed = false;
                getViewByPositionViewHolder(mCurrentPosition, mListView).mViewDiscoverUserInfoController.setFollow();
            }
            followNow(getItem(mCurrentPosition).UGCContent.isfollowed, getItem(mCurrentPosition).UGCContent);
        }

        /**
         * Sends no request when the model is null or the post's member is the current user; the
         * local flag has already been toggled either way.
         */
        private void followNow(boolean isfollowed, APIModel.CaltenoEshopPostItem model) {
            if (model != null) {
                if (AppManager.sUserData.mid != model.targetmid) {
                    MemberNewDM.Companion.getInstance().followMember(isfollowed, model.targetmid, AppPref.getToken());
                }
            }
        }

    }

    /**
     * Asks for the report dialog by posting ShowReportDialogEvent with the post id.
     */
    private class OnReportListener implements View.OnClickListener {
        private int mCurrentPosition = -1;

        public OnReportListener(int currentPosition) {
            mCurrentPosition = currentPosition;
        }

        @Override
        public void onClick(View view) {
            if (AppManager.sUserData.isGuest) {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                return;
            }
            APIModel.CaltenoEshopPostItem item = getItem(mCurrentPosition).UGCContent;
            EventBus.getDefault().post(new ShowReportDialogEvent(item.id));
        }
    }

    /**
     * Posts DEL_SELF_POST with the position and post id captured at bind time; unlike the other
     * listeners it has no guest check.
     */
    private class OnDelPostListener implements View.OnClickListener {
        /**
         * The default object is replaced by the constructor argument.
         */
        private MessageEvent.EventDelPostObj eventDelPostObjObj = new MessageEvent.EventDelPostObj();

        public OnDelPostListener(MessageEvent.EventDelPostObj obj) {
            eventDelPostObjObj = obj;
        }

        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new MessageEvent("DEL_SELF_POST", eventDelPostObjObj));
        }
    }

    /**
     * Feed type values, compared ignoring case in bindViewHolder.
     */
    public interface FeedType {
        String UGC = "UGC";
    }
}
