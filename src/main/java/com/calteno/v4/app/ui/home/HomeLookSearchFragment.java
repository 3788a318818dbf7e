/*
 * Provides a people search screen with a list of suggested members, each with a follow action, and
 * a toolbar search view whose dropdown is refilled by a member search on every text change.
 * updateUI wires both adapters, the back button and the search view, then requests suggestions.
 * Data-manager callbacks fill the adapters when results arrive. The latest query is kept so
 * onResume can rerun it while the search view is open. An event-bus handler turns tagged messages,
 * including the one posted when a guest taps a user, into navigation or sharing.
 */
package com.calteno.v4.app.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.activity.CaltenoPostCommentListActivity;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.calteno.v2.app.activity.PostLikeListActivity;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.SimpleShareUtils;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v4.app.ui.home.adapter.HomeLookSuggestSearchAdapter;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeLookSearchFragment extends BaseFragment {

    /**
     * Both views are filled by HomeLookSearchFragment_ViewBinding and are null after it unbinds.
     */
    @BindView(R.id.rvSuggestPeople)
    RecyclerView rvSuggestPeople;
    @BindView(R.id.search_field)
    MaterialSearchView mMaterialSearchView;
    private HomeLookSuggestSearchAdapter mAdapter;
    private SearchFriendAdapter mSearchFriendAdapter;
    /**
     * Starts empty, so onResume always has a string to pass even before anything is typed.
     */
    private String mCurrentSearchText = "";
    /**
     * Created in updateUI and placed on the left side of the toolbar.
     */
    SquareToolbarMenuButton backButton;

    /**
     * Skips null users and the signed-in member's own entry. Otherwise it passes the user's
     * current isFollowing flag, member id and stored token to the data manager.
     */
    private void followNow(APIModel.CaltenoUser user) {
        if (user != null && AppManager.sUserData.mid != user.mid)
            MemberNewDM.Companion.getInstance().followMember(user.isFollowing, user.mid, AppPref.getToken());
    }

    @Override
    protected void updateUI() {
        // Feeds the search view's dropdown, while mAdapter feeds the suggestion RecyclerView below
        // it.
        mSearchFriendAdapter = new SearchFriendAdapter(getContext());
        mAdapter = new HomeLookSuggestSearchAdapter();
        rvSuggestPeople.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSuggestPeople.setAdapter(mAdapter);
        // Follow taps in the suggestion list are routed through followNow.
        mAdapter.setFollowClick(user -> {
            followNow(user);
        });

        final Drawable backButtonDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_toolbar_btn_back);
        backButton = new SquareToolbarMenuButton(getMyActivity());
        backButton.setImageDrawable(backButtonDrawable);
        // The toolbar back arrow behaves like the system back button.
        backButton.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        addCustomMenuLeft(backButton);
        getSuggestList();
        initSearchToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search menu item never appears.
        setHasOptionsMenu(true);
        initToolbar(true);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home_look_search;
    }

    /**
     * Casts the host to AppCompatActivity, so any other activity type fails with a
     * ClassCastException. The up arrow is set only when the activity reports an action bar.
     */
    public void initToolbar(boolean isHomeAs) {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeAs);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.celebs_search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Attaching the menu item lets the search icon open and close the MaterialSearchView.
        mMaterialSearchView.setMenuItem(item);
        mMaterialSearchView.setHint(getString(R.string.SEARCH__SEARCH_PEOPLE));
    }

    private void initSearchToolbar() {
        // Turns off voice search, so no microphone button is shown, and ellipsizes long query
        // text.
        mMaterialSearchView.setVoiceSearch(false);
        mMaterialSearchView.setEllipsize(true);
        mMaterialSearchView.setCursorDrawable(R.drawable.text_cursor_drawable_black);
        // Typing runs a member search. Both callbacks return false, so the search view applies its
        // default handling for typing and submit.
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
        // Both callbacks are empty, so opening or closing the search view triggers no extra work.
        mMaterialSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
    }

    /**
     * On success the whole suggestion list is replaced by the server result. On failure the list
     * keeps its previous content and nothing is shown.
     */
    private void getSuggestList() {
        MemberDM.getSuggestedFriend(new BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoUser>>() {
            @Override
            public void onSuccess(ArrayList<APIModel.CaltenoUser> data) {
                mAdapter.clear();
                mAdapter.addAll(data);
            }

            @Override
            public void onFail(String statusDesc) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user returns with the search still open, the stored query is sent again, so the
        // dropdown shows a fresh server result.
        if (mMaterialSearchView != null && mMaterialSearchView.isSearchOpen()) {
            searchNow(mCurrentSearchText);
        }
    }

    /**
     * Sends one request per text change, passing the fixed arguments 1 and 40 along with the
     * query.
     */
    private void searchNow(String newText) {
        // Stored before the request so that onResume and the filter call in the callback both use
        // this text.
        mCurrentSearchText = newText;
        MemberDM.searchFriendList(1, 40, mCurrentSearchText, new BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoUser>>() {
            @Override
            public void onSuccess(ArrayList<APIModel.CaltenoUser> data) {
                AppLog.d("## " + data.size());
                // Each result list replaces the dropdown adapter's previous content.
                mSearchFriendAdapter.clear();
                mSearchFriendAdapter.addAll(data);
                // A Filterable adapter is filtered with the search view as the filter listener.
                // Otherwise the adapter is attached to the search view directly.
                if (mSearchFriendAdapter != null && mSearchFriendAdapter instanceof Filterable) {
                    ((Filterable) mSearchFriendAdapter).getFilter().filter(mCurrentSearchText, mMaterialSearchView);
                } else {
                    mMaterialSearchView.setAdapter(mSearchFriendAdapter);
                }
                // Opens the dropdown after each successful search.
                mMaterialSearchView.showSuggestions();

                // Each successful search logs a "Find Friend" analytics event of type SEARCH.
                AnalyticsHelper.trackEvent("Find Friend", new AnalyticsHelper.EventMapBuilder().add("type", "SEARCH"));
            }

            @Override
            public void onFail(String statusDesc) {

            }
        });
    }

    /**
     * Tags are compared ignoring case, and unknown tags are ignored. event.object must be a String
     * for web, SHARE_URL, COMMENT_LIST and LIKE_LIST, and a MessageEvent.ShopItem for SHARE_POST,
     * or the cast throws. SHOP_ITEM goes through String.valueOf, so any object is accepted there.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (null != event && null != event) {
            if (event.tag.equalsIgnoreCase("web")) {
                WebViewActivity.startWebViewActivity(getActivity(), (String) event.object);
            } else if (event.tag.equalsIgnoreCase("SHARE_POST")) {
                MessageEvent.ShopItem shopItem = (MessageEvent.ShopItem) event.object;
                SimpleShareUtils.shareImageByFilePath(getActivity(), shopItem.mmTitle, shopItem.mmContent, shopItem.mmFilePath);
            } else if (event.tag.equalsIgnoreCase("SHARE_URL")) {
                String url = (String) event.object;
                SimpleShareUtils.show(getActivity(), url);
            } else if (event.tag.equalsIgnoreCase(
                    "COMMENT_LIST")) {
                CaltenoPostCommentListActivity.start(getActivity(), (String) event.object);
            } else if (event.tag.equalsIgnoreCase("SHOP_ITEM")) {
                ProductDetailActivity.start(getActivity(), String.valueOf(event.object), null);
            } else if (event.tag.equalsIgnoreCase(
                    "LIKE_LIST")) {
                PostLikeListActivity.start(getActivity(), (String) event.object);

            } else if (event.tag.equalsIgnoreCase("SIGNUP_OR_LOGIN")) {
                // Reached when CaltenoUserListener posts this tag for a guest.
                SignupOrLoginActivity.start(getActivity());
            }
        }
    }

    /**
     * Builds the rows of the search dropdown, reusing row views through a holder kept in each
     * view's tag.
     */
    public class SearchFriendAdapter extends ArrayAdapter<APIModel.CaltenoUser> {

        public SearchFriendAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SearchFriendViewHolder holder;
            // A recycled view already carries the holder created when it was first inflated.
            if (convertView != null) {
                // Cast the tag back to our holder
                holder = (SearchFriendViewHolder) convertView.getTag();
            } else {
                // Inflate the view as it is null
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_findfriend_item, parent, false);
                // Create a new holder
                holder = new SearchFriendViewHolder(convertView);
                // Tag that holder
                convertView.setTag(holder);
            }

            // Every field is set on each call because a recycled row still shows the previous
            // user. The name line is hidden when the user has no display name.
            APIModel.CaltenoUser item = getItem(position);
            holder.profile_pic.setImageUrl(item.profile_img);

            holder.username.setText(item.username);
            if (!StringUtils.isNullOrEmpty(item.name)) {
                holder.target_name.setText(item.name);
                holder.target_name.setVisibility(View.VISIBLE);
            } else {
                holder.target_name.setVisibility(View.GONE);
            }

            // New listeners are attached on every bind, so a recycled row opens the user now at
            // this position, not the one it showed before.
            holder.username.setOnClickListener(new CaltenoUserListener(item.mid));
            holder.profile_pic.setOnClickListener(new CaltenoUserListener(item.mid));
            holder.setFollowing(item.isFollowing);
            holder.setRankingImg(item.ranking);
            return convertView;
        }

        /**
         * Holds the four views of one view_findfriend_item row, filled by ButterKnife in the
         * constructor.
         */
        class SearchFriendViewHolder {
            @BindView(R.id.profile_pic)
            FWCircleImageView profile_pic;
            @BindView(R.id.target_username)
            TextView username;
            @BindView(R.id.target_name)
            FWTextView target_name;
            @BindView(R.id.target_user_ranking)
            CaltenoImageView target_user_ranking;

            public SearchFriendViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }

            /**
             * The badge is shown only when isTopRank is true, and then with largeImg. Any
             * exception here is printed and not rethrown, so the row still renders.
             */
            public void setRankingImg(APIModel.UserRanking userRanking) {
                try {
                    if (userRanking == null) {
                        target_user_ranking.setVisibility(View.GONE);

                    }

                    if (userRanking.isTopRank != null && userRanking.isTopRank) {
                        target_user_ranking.setImageUrl(userRanking.largeImg);
                        target_user_ranking.setVisibility(View.VISIBLE);
                    } else {
                        target_user_ranking.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void setFollowing(boolean following) {
            }
        }
    }


    /**
     * Opens the tapped member's profile for signed-in users. A guest instead causes a
     * SIGNUP_OR_LOGIN event on the default bus, which onMessageEvent turns into the sign-up or
     * login screen.
     */
    public class CaltenoUserListener implements View.OnClickListener {

        int mid;

        public CaltenoUserListener(int mid) {
            this.mid = mid;
        }

        @Override
        public void onClick(View v) {
            if (!DataRepository.sUserData.isGuest) {
                // The member id is passed as a string.
                CaltenoUserDetailActivity.start(getActivity(), "" + mid);
            } else {
                EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));

            }
        }
    }

}
