/*
 * Shows the signed-in user's notifications in a list with pull-to-refresh and endless scrolling.
 * init wires the adapter and listeners and then calls getData(0). getData passes a last-loaded id
 * to NotificationDM.getList with this fragment as listener, and NotificationDM reports back
 * through getNotificationList or onError. Each row is drawn by NotificationAdapter from HTML that
 * bolds the keyword texts, links member keywords and appends the formatted date. Follow
 * notifications get a follow toggle that updates the row at once and then calls MemberNewDM.
 * Tapping a row marks it read and opens the user or the post it refers to.
 */
package com.calteno.v2.app.fragments.home;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.datamanager.NotificationDM;
import com.calteno.app.models.NotificationDataModel;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TextViewHelper;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.DateHelper;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.v2.app.activity.CaltenoPostContentActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.base.BaseHomeFragmentWithButterKnife;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeNotificationFragment extends BaseHomeFragmentWithButterKnife implements NotificationDM.NotificationListener {

    /**
     * This stays null until init runs, so every use of the adapter depends on init having run
     * first.
     */
    private NotificationAdapter mNotificationAdapter;

    @BindView(R.id.msg)
    FWTextView mMessage;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
        mRootView.setBackgroundColor(getResources().getColor(R.color.default_app_grey_bg3));
    }

    /**
     * Each batch is appended, not swapped in, because a refresh has already cleared the adapter in
     * getData(0). An empty batch shows the "no message" text only when the list holds nothing, so
     * an empty later page leaves the loaded rows as they are. The refresh spinner is stopped in
     * both cases.
     */
    @Override
    public void getNotificationList(ArrayList<NotificationDataModel> event) {
        // The response can arrive after the view is destroyed, and returning here keeps the
        // callback from touching views that no longer exist.
        if (isDestroy()) {
            return;
        }
        if (event == null || event.size() == 0) {
            if (mNotificationAdapter.getCount() == 0) {
                mMessage.setText(R.string.WARNING__NO_MESSAGE_YET);
                mMessage.setVisibility(View.VISIBLE);
            }
        } else {
            mMessage.setVisibility(View.GONE);
            mNotificationAdapter.addAll(event);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String msg) {
        if (isDestroy()) {
            return;
        }
        // On error only the spinner is stopped, and the rows already shown stay in the list.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The adapter has to be created before the final getData(0), because getData clears the
     * adapter and the callbacks add to it.
     */
    @Override
    protected void init() {
        super.init();
        setActionBarTitle(getString(R.string.MIS__NOTIFICATIONS));
        mSwipeRefreshLayout.setOnRefreshListener(() -> getData(0));
        mNotificationAdapter = new NotificationAdapter(getActivity());
        mListView.setAdapter(mNotificationAdapter);
        mListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // With no rows there is no last id to page from, so the first page comes only from
                // getData(0).
                if (mNotificationAdapter == null || mNotificationAdapter.getCount() <= 0) {
                    return;
                }
                // page further using the id of the last loaded notification
                final NotificationDataModel notificationDataModel = mNotificationAdapter.getItem(mNotificationAdapter.getCount() - 1);
                getData(notificationDataModel.id_notification);
            }
        });
        // The row is marked read and redrawn so its unread background goes away. The type then
        // picks the screen to open: FOLLOW opens the member targetmid, and both UGC types open the
        // post targetmid. Any other type is only marked read.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            final NotificationDataModel item = mNotificationAdapter.getItem(position);
            mNotificationAdapter.getItem(position).read = true;
            mNotificationAdapter.notifyDataSetChanged();
            if (item.type.equalsIgnoreCase("FOLLOW")) {
                CaltenoUserDetailActivity.start(getActivity(), item.targetmid + "");
            } else if (item.type.equalsIgnoreCase("UGC_COMMENTS")) {
                CaltenoPostContentActivity.start(getActivity(), "UGC", item.targetmid + "");
            } else if (item.type.equalsIgnoreCase("UGC_LIKES")) {
                CaltenoPostContentActivity.start(getActivity(), "UGC", item.targetmid + "");
            }
        });
        updateBackButton();
        getData(0);
    }

    /**
     * A last_id of 0 means a fresh load, so the list is cleared before the request. Any other
     * value keeps the current rows, so the batch that returns is appended. For example, if the
     * last row's id_notification is 120, onLoadMore calls getData(120) and NotificationDM.getList
     * receives 120.
     */
    private void getData(final int last_id) {
        mSwipeRefreshLayout.setRefreshing(true);
        if (last_id == 0) {
            mNotificationAdapter.clear();
        }
        NotificationDM.getList(last_id, HomeNotificationFragment.this);
    }

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_list_with_toolbar;
    }

    /**
     * Instances are stored in each row's tag by getView, and getViewByPositionViewHolder reads
     * them back from there.
     */
    class NotificationViewHolder {
        @BindView(R.id.notification_profile_pic)
        FWCircleImageView profilepic;
        @BindView(R.id.notification_txt)
        TextView text;
        @BindView(R.id.notification_follow_btn)
        CaltenoImageView mFollowButton;
        @BindView(R.id.notification_list_right_img)
        CaltenoImageView notification_list_right_img;
        @BindView(R.id.notification_row)
        LinearLayout notification_row;

        public NotificationViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        public void setFollowing(boolean isFollowing) {
            mFollowButton.setImageResource(isFollowing ? R.drawable.ic_findfriend_followed : R.drawable.ic_findfriend_follow);
        }
    }

    private class NotificationAdapter extends ArrayAdapter<NotificationDataModel> {
        private NotificationAdapter(Context context) {
            super(context);
        }

        /**
         * Each keyword's text is replaced everywhere it occurs in msg by a black bold copy, and
         * the date is appended in grey. For example, msg "Ann liked your post", keyword "Ann" and
         * date D give "<font color='black'><b>Ann</b></font> liked your post <font
         * color='#9B9B9B'>D</font>". Keywords with null text are skipped.
         */
        private String buildHtmlText(String msg, ArrayList<NotificationDataModel.NotificatoinKeyword> text, String dateTime) {
            String msgUpdate = msg;
            for (int i = 0; i < text.size(); i++) {
                if (text.get(i).text != null) {
                    msgUpdate = msgUpdate.replace(text.get(i).text, "<font color='black'>" + "<b>" + text.get(i).text + "</b>" + "</font>");
                }
            }
            msgUpdate = msgUpdate + " " + "<font color='#9B9B9B'>" + dateTime + "</font>";
            return msgUpdate;
        }

        /**
         * Rows are recycled, so the holder is created once per inflated row and reused through the
         * tag. Every field is reset below so a recycled row shows nothing left over from its
         * previous item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            NotificationViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.row_notification_item, parent, false);
                holder = new NotificationViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NotificationViewHolder) convertView.getTag();
            }

            NotificationDataModel item = getItem(position);
            holder.profilepic.setImageUrl(item.pic);
            // Only keywords of type "member" with non-empty text become link spans, and each span
            // opens that keyword's targetid.
            TextViewHelper.LinkSpanClass lnk = new TextViewHelper.LinkSpanClass();
            for (int i = 0; i < item.keywords.size(); i++) {
                if (item.keywords.get(i).type.equalsIgnoreCase("member")) {
                    if (!TextUtils.isEmpty(item.keywords.get(i).text)) {
                        lnk.AddNewItems(item.keywords.get(i).text, new CaltenoUserListener(item.keywords.get(i).targetid));
                    }
                }
            }

            TextViewHelper.makeLinksFocusable(holder.text);
            // The text is cleared before appending because a recycled row still holds the previous
            // item's text.
            holder.text.setText("");
            holder.text.append(TextViewHelper.makeLinkSpans(Html.fromHtml(buildHtmlText(item.msg, item.keywords, DateHelper.transformCaltenoNotificationTime(mmContext, item.date))), lnk));
            if (item.read) {
                holder.notification_row.setBackgroundResource(R.drawable.calteno_transparent);
            } else {
                holder.notification_row.setBackgroundResource(R.color.color_notification_unread_bg);
            }

            // Follow rows show the toggle in its current state and hide the target image, and
            // their avatar opens targetmid. Other rows show targetimg, and their avatar opens
            // pic_target_id only when pic_target_type is "member". Otherwise its listener is
            // removed so a recycled row does not keep an old one.
            if (item.type.equalsIgnoreCase("FOLLOW")) {
                holder.mFollowButton.setVisibility(View.VISIBLE);
                holder.setFollowing(item.isfollowed);
                holder.notification_list_right_img.setVisibility(View.GONE);
                holder.mFollowButton.setOnClickListener(new OnFollowListener(position));
                holder.profilepic.setOnClickListener(new CaltenoUserListener(item.targetmid));
            } else {
                holder.mFollowButton.setVisibility(View.GONE);
                holder.notification_list_right_img.setImageUrl(item.targetimg);
                holder.notification_list_right_img.setVisibility(View.VISIBLE);
                if (item.pic_target_type.equalsIgnoreCase("member"))
                    holder.profilepic.setOnClickListener(new CaltenoUserListener(item.pic_target_id));
                else
                    holder.profilepic.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * Maps an adapter position to its on-screen child and returns null when that position is
         * not visible. For example, with first visible position 10 and 6 children, positions 10 to
         * 15 are visible. Position 12 then maps to child 2, and position 16 returns null.
         */
        public NotificationViewHolder getViewByPositionViewHolder(int pos, AbsListView listView) {
            final int firstListItemPosition = listView.getFirstVisiblePosition();
            final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

            if (pos < firstListItemPosition || pos > lastListItemPosition) {
                return null;
            } else {
                final int childIndex = pos - firstListItemPosition;
                final View childView = listView.getChildAt(childIndex);
                return (NotificationViewHolder) childView.getTag();
            }
        }

        /**
         * Holds the position the row had when getView bound it, and uses it to read the item and
         * find the visible row.
         */
        private class OnFollowListener implements View.OnClickListener {

            private int mCurrentPosition = -1;

            public OnFollowListener(int position) {
                this.mCurrentPosition = position;
            }

            @Override
            public void onClick(View v) {
                // Guests get a sign-up or login prompt through the event bus and nothing is
                // toggled.
                if (AppManager.sUserData.isGuest) {
                    EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                    return;
                }

                final NotificationDataModel dataModel = getItem(mCurrentPosition);
                // The flag is flipped locally and the button redrawn before the request, and the
                // request then sends the new state.
                dataModel.isfollowed = !dataModel.isfollowed;
                getViewByPositionViewHolder(mCurrentPosition, mListView).setFollowing(dataModel.isfollowed);
                followNow(getItem(mCurrentPosition).isfollowed, dataModel.targetmid);
            }

            private void followNow(final boolean isFollow, int memberID) {
                // No request is sent when the target is the signed-in member.
                if (AppManager.sUserData.mid == memberID) {
                    return;
                }
                final String token = AppPref.getToken();
                MemberNewDM.Companion.getInstance().followMember(isFollow, memberID, token);
            }
        }
    }

    /**
     * Opens the profile of the member id given at construction, and guests get the sign-up or
     * login prompt instead.
     */
    public class CaltenoUserListener implements View.OnClickListener {
        int mid;

        public CaltenoUserListener(int id) {
            mid = id;
        }

        @Override
        public void onClick(View view) {
            if (!isGuest())
                CaltenoUserDetailActivity.start(getActivity(), mid + "");
            else
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
        }
    }
}
