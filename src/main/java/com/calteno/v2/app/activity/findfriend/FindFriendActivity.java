/*
 * Shows a pull-to-refresh list of suggested users plus a search overlay that queries users as the
 * text changes, and lets a member open a profile or toggle follow from either list. getData fills
 * SuggestedFriendAdapter in the main list from MemberDM.getSuggestedFriend, while searchNow
 * cancels registered requests, queries MemberDM.searchFriendList and pours the result into
 * SearchFriendAdapter shown as the search view's suggestions. A follow tap flips the item's follow
 * flag and follower count locally, redraws only the visible row, then sends the follow call
 * through MemberNewDM. Guests are routed to sign-up by posting an EventBus "SIGNUP_OR_LOGIN"
 * message, which onMessageEvent turns into a screen change alongside tags for web, share, comment,
 * product and like screens. Both loads share the swipe layout's spinner, each switching it on and
 * off.
 */
package com.calteno.v2.app.activity.findfriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.MemberDM;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.activity.CaltenoPostCommentListActivity;
import com.calteno.v2.app.activity.CaltenoPostContentActivity;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.calteno.v2.app.activity.PostLikeListActivity;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.SimpleShareUtils;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnRefreshListener so a swipe down on the suggestion list reloads it through getData.
 */
public class FindFriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.fake_container)
    RelativeLayout mFakeContainer;

    @BindView(R.id.search_view)
    MaterialSearchView mMaterialSearchView;

    @BindView(R.id.msg)
    FWTextView mMsg;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Suggestion list inside the search view's own layout; it is looked up in initView rather than
     * bound, and SearchFriendAdapter's follow listener searches it for the on-screen row.
     */
    private ListView mMaterialListview;

    /**
     * Last text passed to searchNow, starting empty; it is the filter text applied when results
     * arrive and the query onResume repeats while the overlay is open.
     */
    private String mCurrentSearchText = "";

    /**
     * Stays attached to mListView for the activity's lifetime; its follow listener relies on that
     * to find rows.
     */
    private SuggestedFriendAdapter mSuggestedFriendAdapter;
    /**
     * Created in init but only filled and shown by searchNow.
     */
    private SearchFriendAdapter mSearchFriendAdapter;

    /**
     * Launches with no extras; the screen loads everything itself in init.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FindFriendActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.celebs_search_menu, menu);

        // Ties the search view to the toolbar's search item so tapping it opens the overlay;
        // returning true makes the menu show.
        MenuItem item = menu.findItem(R.id.action_search);
        mMaterialSearchView.setMenuItem(item);
        mMaterialSearchView.setHint(getString(R.string.SEARCH__SEARCH_PEOPLE));

        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The suggestion list is nested in the search_layout view, so it is found through that
        // parent.
        mMaterialListview = findViewById(R.id.search_layout).findViewById(R.id.suggestion_list);
    }

    @Override
    protected void init() {
        setActionBarTitle(getString(R.string.TITLE__SEARCH_FRIENDS));
        // Both adapters are created before getData and initSearchToolbar, whose callbacks and
        // listeners use them.
        mSearchFriendAdapter = new SearchFriendAdapter(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSuggestedFriendAdapter = new SuggestedFriendAdapter(this);
        mListView.setAdapter(mSuggestedFriendAdapter);
        // The row's user is read back from the list's adapter by position; guests get the sign-up
        // message instead of a profile.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!isGuest()) {
                SuggestedFriendAdapter adapter = (SuggestedFriendAdapter) parent.getAdapter();
                APIModel.CaltenoUser user = (APIModel.CaltenoUser) adapter.getItem(position);
                int mid = user.mid;
                AnalyticsHelper.trackEvent("Click One of Friend List", new AnalyticsHelper.EventMapBuilder()
                        .add("type", "suggest"));
                // The member id goes in as a String, built by concatenating with an empty string.
                CaltenoUserDetailActivity.start(getActivity(), "" + mid);
            } else {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
            }
        });


        // The back arrow is tinted black with SRC_ATOP before it becomes the toolbar's up
        // indicator.
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_btn_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // First load of suggestions; onResume also reloads them on every resume through onRefresh.
        getData();
        initSearchToolbar();
    }

    private void initSearchToolbar() {
        mMaterialSearchView.setVoiceSearch(false);
        mMaterialSearchView.setEllipsize(true);
        mMaterialSearchView.setCursorDrawable(R.drawable.text_cursor_drawable_black);
        // Every text change, including each keystroke, runs searchNow; submit adds nothing, and
        // returning false leaves the search view's default handling in place.
        mMaterialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchNow(newText);
                return false;
            }
        });

        // Same flow as the suggestion list, but the adapter here is the search view's
        // SearchFriendAdapter and the analytics type is "search".
        mMaterialSearchView.setOnItemClickListener((parent, view, position, id) -> {
            if (!isGuest()) {
                SearchFriendAdapter adapter = (SearchFriendAdapter) parent.getAdapter();
                APIModel.CaltenoUser user = (APIModel.CaltenoUser) adapter.getItem(position);
                int mid = user.mid;
                AnalyticsHelper.trackEvent("Click One of Friend List", new AnalyticsHelper.EventMapBuilder()
                        .add("type", "search"));
                CaltenoUserDetailActivity.start(getActivity(), "" + mid);
            } else {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
            }
        });

        mMaterialSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Clears results of the previous query so they are not shown before the new search
                // returns.
                mSearchFriendAdapter.clear();
                mFakeContainer.setVisibility(View.GONE);
                // The spinner is stopped on open and on close, since a search started inside the
                // overlay may still have it running.
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSearchViewClosed() {
                mFakeContainer.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay and only leaves the screen when the overlay is
        // already closed.
        if (mMaterialSearchView.isSearchOpen()) {
            mMaterialSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads suggestions only; search results are refreshed by searchNow, not here.
        getData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_findfriend;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.screenTrack("Search Friends");

        if (mMaterialSearchView != null) {
            // An open overlay keeps its last query, so its results are fetched again on resume
            // before the suggestions reload.
            if (mMaterialSearchView.isSearchOpen()) {
                searchNow(mCurrentSearchText);
            }
        }
        onRefresh();
    }

    private void searchNow(final String searchText) {

        // Runs on every text change, so it first cancels the activity's registered requests and
        // then registers this one through addRequest.
        cancelAllRequest();

        mCurrentSearchText = searchText;

        mSwipeRefreshLayout.setRefreshing(true);
        // Asks for page 1 with up to 40 users matching the text.
        addRequest(MemberDM.searchFriendList(1, 40, searchText, new BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoUser>>() {
            @Override
            public void onSuccess(ArrayList<APIModel.CaltenoUser> objects) {
                AppLog.d("## " + objects.size());
                // Results replace the adapter's contents rather than being appended, so each
                // response stands for exactly one query.
                mSearchFriendAdapter.clear();
                mSearchFriendAdapter.addAll(objects);
                // A Filterable adapter is filtered by the current text with the search view as
                // filter listener; otherwise the adapter is attached directly; both paths then
                // show the suggestions.
                if (mSearchFriendAdapter != null && mSearchFriendAdapter instanceof Filterable) {
                    ((Filterable) mSearchFriendAdapter).getFilter().filter(mCurrentSearchText, mMaterialSearchView);
                    mMaterialSearchView.showSuggestions();
                } else {
                    mMaterialSearchView.setAdapter(mSearchFriendAdapter);
                    mMaterialSearchView.showSuggestions();
                }

                AnalyticsHelper.trackEvent("Find Friend", new AnalyticsHelper.EventMapBuilder()
                        .add("type", "SEARCH"));
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }));
    }


    private void getData() {
        // Unlike searchNow, this request is not passed to addRequest.
        mSwipeRefreshLayout.setRefreshing(true);

        MemberDM.getSuggestedFriend(new BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoUser>>() {
            @Override
            public void onSuccess(ArrayList<APIModel.CaltenoUser> objects) {

                // Clear then addAll replaces the whole suggestion list with the server's answer.
                mSuggestedFriendAdapter.clear();
                mSuggestedFriendAdapter.addAll(objects);
                // When the swipe layout is null at callback time the activity is finished instead
                // of stopping the spinner.
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
                else
                    finish();
            }

            @Override
            public void onFail(String error) {
                // A failed load only stops the spinner; the previous suggestions stay on screen.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Dispatches bus messages by tag, compared case-insensitively; the object's type depends on
     * the tag: a String URL for "web" and "SHARE_URL", a ShopItem for "SHARE_POST", a String id
     * for "COMMENT_LIST" and "LIKE_LIST", and any object turned into text by String.valueOf for
     * "SHOP_ITEM". An object of another type throws ClassCastException, and unknown tags are
     * ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event == null || event == null) {
            return;
        } else if (event.tag.equalsIgnoreCase("web")) {
            String url = (String) event.object;
            WebViewActivity.startWebViewActivity(getActivity(), url);
        } else if (event.tag.equalsIgnoreCase("SHARE_POST")) {
            MessageEvent.ShopItem shopItem = (MessageEvent.ShopItem) event.object;
            SimpleShareUtils.shareImageByFilePath(getActivity(), shopItem.mmTitle, shopItem.mmContent, shopItem.mmFilePath);
        } else if (event.tag.equalsIgnoreCase("SHARE_URL")) {
            String url = (String) event.object;
            SimpleShareUtils.show(getActivity(), url);
        } else if (event.tag.equalsIgnoreCase("COMMENT_LIST")) {
            CaltenoPostCommentListActivity.start(getActivity(), (String) event.object);
        } else if (event.tag.equalsIgnoreCase("SHOP_ITEM")) {
            ProductDetailActivity.start(getActivity(), String.valueOf(event.object), null);
        } else if (event.tag.equalsIgnoreCase("LIKE_LIST")) {
            PostLikeListActivity.start(getActivity(), (String) event.object);
        } else if (event.tag.equalsIgnoreCase("SIGNUP_OR_LOGIN")) {
            SignupOrLoginActivity.start(getActivity());
            // Passing 0 and 0 opens the sign-up screen without a transition animation.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Inner class so it can reach getActivity; opens a post's content screen as type "UGC" and is
     * attached to each thumbnail by setPostImage.
     */
    public class CaltenoPostContentListener implements View.OnClickListener {
        String postid;

        public CaltenoPostContentListener(String postid) {
            this.postid = postid;
        }

        @Override
        public void onClick(View v) {
            CaltenoPostContentActivity.start(getActivity(), "UGC", "" + postid);
        }
    }

    /**
     * Opens the profile of the member id it was built with; guests get the sign-up message
     * instead.
     */
    public class CaltenoUserListener implements View.OnClickListener {
        int mid;

        public CaltenoUserListener(int mid) {
            this.mid = mid;
        }

        @Override
        public void onClick(View v) {
            if (!isGuest()) {
                CaltenoUserDetailActivity.start(getActivity(), "" + mid);
            } else {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
            }
        }
    }

    /**
     * Adapter for suggestion rows with avatar, names, follow button and up to four post
     * thumbnails; each row keeps its ViewHolder as the view tag so getViewByPositionViewHolder can
     * reach it later.
     */
    public class SuggestedFriendAdapter extends ArrayAdapter<APIModel.CaltenoUser> {

        class ViewHolder {
            @BindView(R.id.post_img1)
            CaltenoImageView postimg_1;
            @BindView(R.id.post_img2)
            CaltenoImageView postimg_2;
            @BindView(R.id.post_img3)
            CaltenoImageView postimg_3;
            @BindView(R.id.post_img4)
            CaltenoImageView postimg_4;

            @BindView(R.id.profile_pic)
            FWCircleImageView profile_pic;
            @BindView(R.id.target_name)
            FWTextView target_name;
            @BindView(R.id.target_username)
            TextView username;
            @BindView(R.id.target_display_name)
            FWTextView displayName;

            @BindView(R.id.llFollow)
            LinearLayout llFollow;
            @BindView(R.id.tvFollow)
            FWTextView tvFollow;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Followed shows a grey border with black "followed" text, otherwise a black bubble
             * with white "follow" text; both use the adapter's context field.
             */
            public void setFollowing(boolean following) {
                if (following) {
                    llFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.border_grey));
                    tvFollow.setTextColor(ContextCompat.getColor(context, R.color.black));
                    tvFollow.setText(context.getText(R.string.followed));
                } else {
                    llFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.black_bubble));
                    tvFollow.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvFollow.setText(context.getText(R.string.follow));
                }
            }

            /**
             * Redraws the button from the item's isFollowing flag, called after a tap has changed
             * that flag.
             */
            public void updateFollowing(APIModel.CaltenoUser data) {
                setFollowing(data.isFollowing);
            }

            /**
             * Fills the first four thumbnails in list order, ignoring any items beyond four, and
             * hides the unused ones. For example, 2 posts fill img1 and img2 and make img3 and
             * img4 INVISIBLE. A null or empty list hides all four.
             */
            public void setPostImage(ArrayList<APIModel.CaltenoEshopPostItem> arPostData) {
                // Counts every item, including those past the fourth, so the hiding loop below
                // only runs when fewer than four were shown.
                int mPostImageCount = 0;
                if (arPostData != null && arPostData.size() > 0) {
                    for (APIModel.CaltenoEshopPostItem item : arPostData) {
                        if (mPostImageCount == 0) {
                            postimg_1.setVisibility(View.VISIBLE);
                            postimg_1.setImageUrl(item.mainimg);
                            postimg_1.setOnClickListener(new CaltenoPostContentListener(item.id));
                        } else if (mPostImageCount == 1) {
                            postimg_2.setVisibility(View.VISIBLE);
                            postimg_2.setImageUrl(item.mainimg);
                            postimg_2.setOnClickListener(new CaltenoPostContentListener(item.id));
                        } else if (mPostImageCount == 2) {
                            postimg_3.setVisibility(View.VISIBLE);
                            postimg_3.setImageUrl(item.mainimg);
                            postimg_3.setOnClickListener(new CaltenoPostContentListener(item.id));
                        } else if (mPostImageCount == 3) {
                            postimg_4.setVisibility(View.VISIBLE);
                            postimg_4.setImageUrl(item.mainimg);
                            postimg_4.setOnClickListener(new CaltenoPostContentListener(item.id));
                        }
                        mPostImageCount++;
                    }
                }

                if (mPostImageCount < 4) {
                    for (int i = mPostImageCount; i < 4; i++) { // 초기화
                        if (i == 0) {
                            postimg_1.setVisibility(View.INVISIBLE);
                        }
                        if (i == 1) {
                            postimg_2.setVisibility(View.INVISIBLE);
                        }
                        if (i == 2) {
                            postimg_3.setVisibility(View.INVISIBLE);
                        }
                        if (i == 3) {
                            postimg_4.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }

        /**
         * Used by ViewHolder to load drawables, colours and strings; inflation in getView uses
         * mmContext instead.
         */
        Context context;

        public SuggestedFriendAdapter(Context context) {
            super(context);
            this.context = context;
        }

        // Returns the holder of the row at pos if that row is currently on screen, otherwise null.
        public ViewHolder getViewByPositionViewHolder(int pos, AbsListView listview) {
            // The visible range runs from the first visible position over getChildCount rows; with
            // first visible 10 and 5 children it is 10 to 14.
            final int firstListItemPosition = listview.getFirstVisiblePosition();
            final int lastListItemPosition = firstListItemPosition + listview.getChildCount() - 1;

            if (pos < firstListItemPosition || pos > lastListItemPosition) {
                return null;
            } else {
                // Child views are indexed from the first visible row, so position 12 in that range
                // is child 2.
                final int childIndex = pos - firstListItemPosition;
                return (ViewHolder) listview.getChildAt(childIndex).getTag();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows already hold their ViewHolder as tag; only a fresh row is inflated and
            // bound.
            ViewHolder viewHolder = null;
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_suggested_friend_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            APIModel.CaltenoUser data = getItem(position);

            viewHolder.profile_pic.setImageUrl(data.profile_img);
            viewHolder.username.setText(data.username);

            // Listeners are set on every bind, since a recycled row still carries those of the
            // user it showed before.
            viewHolder.username.setOnClickListener(new CaltenoUserListener(data.mid));
            viewHolder.profile_pic.setOnClickListener(new CaltenoUserListener(data.mid));

            // The listener keeps the row position, not the user, and looks the item up again when
            // tapped.
            viewHolder.llFollow.setOnClickListener(new OnFollowListener(position));

            // Set on every bind so a recycled row never keeps another user's follow state.
            viewHolder.setFollowing(data.isFollowing);

            // Hides the follow button on the viewer's own row and shows it on every other row.
            if (AppManager.sUserData != null && AppManager.sUserData.mid == data.mid) {
                viewHolder.llFollow.setVisibility(View.GONE);
            } else {
                viewHolder.llFollow.setVisibility(View.VISIBLE);
            }

            // Also resets thumbnails hidden or shown for the previous user of a recycled row.
            viewHolder.setPostImage(data.related_post);
            viewHolder.displayName.setText(data.name);

            viewHolder.username.setOnClickListener(new CaltenoUserListener(data.mid));

            return convertView;
        }

        /**
         * Toggles follow for the item at a fixed position in the suggestion list.
         */
        private class OnFollowListener implements View.OnClickListener {

            private int mCurrentPosition = -1;

            public OnFollowListener(int pos) {
                mCurrentPosition = pos;
            }

            @Override
            public void onClick(View v) {
                // Guests are sent to sign-up and the item is left unchanged.
                if (AppManager.sUserData.isGuest) {
                    //Guest LOGIN -> SIGNUP OR LOGIN
                    EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                } else {
                    // The change is applied locally before any server reply: a user not followed
                    // with 10 followers becomes followed with 11, and a second tap brings it back
                    // to 10 and not followed.
                    if (!getItem(mCurrentPosition).isFollowing) {
                        getItem(mCurrentPosition).isFollowing = true;
                        getItem(mCurrentPosition).total_followers++;
                    } else {
                        getItem(mCurrentPosition).total_followers--;
                        getItem(mCurrentPosition).isFollowing = false;
                    }

                    // Only the tapped row is redrawn, through its holder in mListView, instead of
                    // notifying the whole adapter.
                    getViewByPositionViewHolder(mCurrentPosition, mListView).updateFollowing(getItem(mCurrentPosition));
                    // The flag passed is the new state just set, so true means follow and false
                    // means unfollow.
                    followNow(getItem(mCurrentPosition).isFollowing, getItem(mCurrentPosition));
                }
            }

            private void followNow(boolean isFollow, final APIModel.CaltenoUser user) {
                // Nothing is sent for a null user or for the viewer's own member id.
                if (user == null || AppManager.sUserData.mid == user.mid)
                    return;

                // The request carries the stored token; its outcome is not reported back to the
                // row here.
                MemberNewDM.Companion.getInstance().followMember(isFollow, user.mid, AppPref.getToken());
            }
        }
    }

    /**
     * Adapter for search result rows with avatar, user name, optional real name, ranking badge and
     * follow button; like the suggestion adapter it keeps each row's holder as its view tag.
     */
    public class SearchFriendAdapter extends ArrayAdapter<APIModel.CaltenoUser> {

        Context context;

        public SearchFriendAdapter(Context context) {
            super(context);
            this.context = context;
        }

        // Returns the holder of the row at pos if that row is currently on screen, otherwise null.
        public SearchFriendViewHolder getViewByPositionViewHolder(int pos, AbsListView listview) {
            // Same visible-range test as the suggestion adapter: first visible 10 with 5 children
            // covers 10 to 14, and position 12 maps to child 2.
            final int firstListItemPosition = listview.getFirstVisiblePosition();
            final int lastListItemPosition = firstListItemPosition + listview.getChildCount() - 1;

            if (pos < firstListItemPosition || pos > lastListItemPosition) {
                return null;
            } else {
                final int childIndex = pos - firstListItemPosition;
                return (SearchFriendViewHolder) listview.getChildAt(childIndex).getTag();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchFriendViewHolder viewHolder = null;

            if (convertView != null) {
                viewHolder = (SearchFriendViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_findfriend_item, parent, false);
                // This holder keeps its own context, so the adapter passes it in.
                viewHolder = new SearchFriendViewHolder(convertView, context);
                convertView.setTag(viewHolder);
            }

            APIModel.CaltenoUser data = getItem(position);
            viewHolder.profile_pic.setImageUrl(data.profile_img);
            viewHolder.username.setText(data.username);

            // A null or empty name hides the second line instead of showing a blank one.
            if (!StringUtils.isNullOrEmpty(data.name)) {
                viewHolder.target_name.setText(data.name);
                viewHolder.target_name.setVisibility(View.VISIBLE);
            } else {
                viewHolder.target_name.setVisibility(View.GONE);
            }

            viewHolder.username.setOnClickListener(new CaltenoUserListener(data.mid));
            viewHolder.profile_pic.setOnClickListener(new CaltenoUserListener(data.mid));

            viewHolder.llFollow.setOnClickListener(new OnFollowListener(position));
            // Hides follow on the viewer's own row; every other row shows it, also on recycling.
            viewHolder.llFollow.setVisibility(View.VISIBLE);
            if (AppManager.sUserData != null) {
                if (AppManager.sUserData.mid == data.mid)
                    viewHolder.llFollow.setVisibility(View.GONE);
            }
            // Set on every bind so a recycled row never keeps another user's follow state.
            viewHolder.setFollowing(data.isFollowing);

            // Recomputed per bind, since a recycled row may still show the previous user's badge.
            viewHolder.setRankingImg(data.ranking);
            return convertView;
        }

        class SearchFriendViewHolder {
            @BindView(R.id.profile_pic)
            FWCircleImageView profile_pic;
            @BindView(R.id.target_username)
            TextView username;
            @BindView(R.id.target_user_ranking)
            CaltenoImageView target_user_ranking;
            @BindView(R.id.target_name)
            FWTextView target_name;
            @BindView(R.id.llFollowFd)
            LinearLayout llFollow;
            @BindView(R.id.tvFollowFd)
            FWTextView tvFollow;
            Context context;

            public SearchFriendViewHolder(View v, Context context) {
                ButterKnife.bind(this, v);
                this.context = context;
            }

            public void updateFollowing(APIModel.CaltenoUser data) {
                setFollowing(data.isFollowing);
            }

            /**
             * Same styling as the suggestion row: grey border with black "followed" text, or a
             * black bubble with white "follow" text.
             */
            public void setFollowing(boolean following) {
                if (following) {
                    llFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.border_grey));
                    tvFollow.setTextColor(ContextCompat.getColor(context, R.color.black));
                    tvFollow.setText(context.getText(R.string.followed));
                } else {
                    llFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.black_bubble));
                    tvFollow.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvFollow.setText(context.getText(R.string.follow));
                }
            }

            /**
             * The badge shows largeImg only when isTopRank is a non-null true; false or null hides
             * it, and a null ranking also leaves it hidden. Any exception is printed and
             * swallowed, leaving visibility as last set.
             */
            public void setRankingImg(APIModel.UserRanking ranking) {
                try {
                    if (ranking == null) {
                        target_user_ranking.setVisibility(View.GONE);
                    }
                    if (ranking.isTopRank != null && ranking.isTopRank) {
                        target_user_ranking.setImageUrl(ranking.largeImg);
                        target_user_ranking.setVisibility(View.VISIBLE);
                    } else {
                        target_user_ranking.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        /**
         * Same optimistic toggle as the suggestion adapter's listener: guests are sent to sign-up,
         * others flip the flag and follower count, redraw the row and send the follow call.
         */
        private class OnFollowListener implements View.OnClickListener {

            private int mCurrentPosition = -1;

            public OnFollowListener(int pos) {
                mCurrentPosition = pos;
            }

            @Override
            public void onClick(View v) {
                if (AppManager.sUserData.isGuest) {
                    //Guest LOGIN -> SIGNUP OR LOGIN
                    EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                } else {
                    if (!getItem(mCurrentPosition).isFollowing) {
                        getItem(mCurrentPosition).isFollowing = true;
                        getItem(mCurrentPosition).total_followers++;
                    } else {
                        getItem(mCurrentPosition).total_followers--;
                        getItem(mCurrentPosition).isFollowing = false;
                    }

                    // Rows of this adapter live in the search overlay's list, so the holder is
                    // looked up in mMaterialListview rather than mListView.
                    getViewByPositionViewHolder(mCurrentPosition, mMaterialListview).updateFollowing(getItem(mCurrentPosition));
                    followNow(getItem(mCurrentPosition).isFollowing, getItem(mCurrentPosition));
                }
            }

            private void followNow(boolean isFollow, final APIModel.CaltenoUser user) {
                // Nothing is sent for a null user or for the viewer's own member id.
                if (user == null || AppManager.sUserData.mid == user.mid)
                    return;

                MemberNewDM.Companion.getInstance().followMember(isFollow, user.mid, AppPref.getToken());
            }
        }

    }


}
