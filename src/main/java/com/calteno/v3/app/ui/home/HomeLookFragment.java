/*
 * Shows the home feed of look posts in one RecyclerView, with explore and following tabs above it,
 * that switches between a three-column image grid and a list of full post cards. Each page is
 * fetched by getData using the shared mCurrentType and mCurrentPage. handleOnResponse rebuilds
 * both adapters when the page is 1, reapplies the current grid or list mode, and appends only
 * posts that carry more than one product. Each display mode installs its own scroll listener,
 * which loads the next page and also hides or shows the toolbar as the user scrolls. Guests get a
 * SIGNUP_OR_LOGIN MessageEvent posted instead of reaching the following feed, find-friend or
 * follow actions.
 */
package com.calteno.v3.app.ui.home;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.ScreenHelper;
import com.calteno.v2.app.activity.findfriend.FindFriendActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.bus.ShowOrHideSigninLoginFragmentEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.decoration.GridSpaceItemDecoration;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.model.HomeLookPostResultModel;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.HomeLooksPreviewFragment;
import com.calteno.v3.app.ui.V3HeaderTabItem;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.home.adapter.DiscoverGridAdapter;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedKOLViewHolder;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedThreeViewHolder;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedTwoViewHolder;
import com.calteno.v3.app.ui.home.adapter.vh.type.HomePostsViewHolderType;
import com.calteno.v3.app.ui.home.adapter.vh.type.HomePostsViewHolderTypeKOL;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds both adapters at once. The toolbar buttons only choose which one the RecyclerView shows,
 * so switching modes keeps the loaded posts without a refetch.
 */
public class HomeLookFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.relativeLayoutContainer)
    RelativeLayout relativeLayoutContainer;
    @BindView(R.id.tab_explore_container)
    View mTab_discover_container;
    @BindView(R.id.tab_following_container)
    View mTab_following_container;
    /**
     * Wrappers around the two tab containers, built in updateUI. Every tab change sets the
     * selection state on both by hand.
     */
    V3HeaderTabItem mExploreItem;
    V3HeaderTabItem mFollowItem;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fakeView)
    LinearLayout fakeView;
    /**
     * Toolbar buttons created in updateActionBar. onGridClick and onListClick swap their icons, so
     * they need updateActionBar to have run first.
     */
    SquareToolbarMenuButton btnAddUser;
    SquareToolbarMenuButton btnGrid;
    SquareToolbarMenuButton btnList;
    SquareToolbarMenuButton btnOpenPost;
    BaseRecycleViewAdapter<HomeLookPostModel> mDiscoverFeedAdapter;
    DiscoverGridAdapter mDiscoverGridAdapter;

    /**
     * Built once in updateUI from the default_2 dimension and kept as a single instance, so
     * removeItemDecoration can find it and grid mode never stacks it twice.
     */
    GridSpaceItemDecoration spacesItemDecoration;
    /**
     * Page index sent to the server, starting at 1. It is reset to 1 on refresh, tab change and
     * resume, and raised by one on each load-more.
     */
    int mCurrentPage = 1;
    /**
     * Page size sent with each request.
     */
    int mFixedSize = 12;
    /**
     * Feed type sent with each request: either explore or following.
     */
    String mCurrentType = "explore";
    private static final int MODE_GRID = 1, MODE_LIST = 2;
    /**
     * Current display mode. handleOnResponse reads it to reinstall the matching layout after
     * rebuilding the adapters.
     */
    int mode = MODE_GRID;
    /**
     * Pixels of scroll in one direction needed before the toolbar hides or reappears.
     */
    private static final int HIDE_THRESHOLD = 20;
    /**
     * Scroll accumulated since the last hide or show. It is shared by the grid and list listeners,
     * so switching modes keeps the count.
     */
    private int scrolledDistance = 0;
    /**
     * Whether the toolbar is currently shown, so onHide and onShow run only when the state
     * changes.
     */
    private boolean controlsVisible = true;
    // The load-more listener currently attached to mRecyclerView
    private RecyclerView.OnScrollListener mLoadMoreListener;

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Pull-to-refresh calls onRefresh on this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void updateActionBar() {
        mToolBarLogo.setVisibility(View.GONE);
        btnAddUser = new SquareToolbarMenuButton(getActivity());
        btnAddUser.setImageResource(R.drawable.v3_ic_add_friend);
        btnAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get a SIGNUP_OR_LOGIN message instead of the find-friend screen.
                // Signed-in users also log an analytics event before it opens.
                if (!DataRepository.sUserData.isGuest) {
                    AnalyticsHelper.trackEvent("Find Friend", new AnalyticsHelper.EventMapBuilder());
                    FindFriendActivity.start(getActivity());
                } else
                    EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
            }
        });
        addCustomMenuLeft(btnAddUser);
        btnGrid = new SquareToolbarMenuButton(getActivity());
        // The grid and list icons start with grid selected. updateUI then switches to list, which
        // resets both icons.
        btnGrid.setImageResource(R.drawable.v3_ic_grid_selected);
        btnGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridClick();
            }
        });
        addCustomMenuCenter(btnGrid);
        btnList = new SquareToolbarMenuButton(getActivity());
        btnList.setImageResource(R.drawable.v3_ic_list_not_selected);
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListClick();
            }
        });
        addCustomMenuCenter(btnList);
    }

    @Override
    protected void updateUI() {
        // Tab titles are upper-cased from string resources, and updateLangUI repeats this after a
        // language change.
        mExploreItem = new V3HeaderTabItem(mTab_discover_container);
        mExploreItem.tvTitle.setText(getString(R.string.TAB__EXPLORE).toUpperCase());
        mFollowItem = new V3HeaderTabItem(mTab_following_container);
        mFollowItem.tvTitle.setText(getString(R.string.TAB__FOLLOWING).toUpperCase());
        mFollowItem.setSelected(false);
        spacesItemDecoration = new GridSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.default_2));
        // The first page is requested by onResume, which always follows.
        // Starts in list mode. Only the icons and layout manager matter here, since the adapters
        // are created when the first page arrives.
        btnList.performClick();
    }

    @OnClick(R.id.tab_explore_container)
    protected void onExploreClick() {
        // Resetting to page 1 makes handleOnResponse rebuild the adapters, so the old tab's posts
        // are dropped rather than mixed in.
        mCurrentType = "explore";
        mExploreItem.setSelected(true);
        mFollowItem.setSelected(false);
        AnalyticsHelper.trackEvent("Home Feed", new AnalyticsHelper.EventMapBuilder()
                .add("type", "wishlist")
        );
        mCurrentPage = 1;
        getData();
    }

    @OnClick(R.id.tab_following_container)
    protected void onFollowClick() {
        // Guests cannot open the following feed. The tab selection stays as it was and a
        // SIGNUP_OR_LOGIN message is posted.
        if (DataRepository.sUserData.isGuest) {
            EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
        } else {
            AnalyticsHelper.trackEvent("Home Feed", new AnalyticsHelper.EventMapBuilder()
                    .add("type", "following")
            );
            mExploreItem.setSelected(false);
            mFollowItem.setSelected(true);
            mCurrentType = "following";
            mCurrentPage = 1;
            getData();
        }
    }

    private void getData() {
        // Sends the token, feed type, page and page size as strings, plus a fixed v4 tag. The
        // subscription is added to the fragment's disposables and also ends on DESTROY. Work runs
        // on the io scheduler and results arrive on the main thread, where the inherited error,
        // complete and subscribe handlers take the other callbacks.
        addDisposable(mRestService.getHomeLook(PreferenceManager.getToken(), mCurrentType, String.valueOf(mCurrentPage), String.valueOf(mFixedSize), "v4")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> handleOnResponse(result),
                        this::handleOnError,
                        this::handleOnComplete,
                        this::handleOnSubscribe)
        );
    }

    private void handleOnResponse(BaseResponse<HomeLookPostResultModel> result) {
        // Page 1 means a fresh feed, so both adapters are replaced with empty ones. Later pages
        // only append.
        if (mCurrentPage == 1) {
            mDiscoverGridAdapter = new DiscoverGridAdapter(getActivity(), this::onDiscoverFeedGridImgClick);
            // Passed unchanged to every view holder type below.
            final Boolean haveNicknam = true;
            // The list adapter picks a holder per post. HomePostsViewHolderType with 2 and 3
            // builds FeedTwoViewHolder and FeedThreeViewHolder from their layouts, and the KOL
            // type builds FeedKOLViewHolder. Each holder gets the fragment's click handlers as
            // Consumer callbacks.
            mDiscoverFeedAdapter = new BaseRecycleViewAdapter<>(
                    getActivity(),
                    new ArrayList<HomeLookPostModel>(),
                    new HomePostsViewHolderType(HomeLookPostModel.class, 2, R.layout.v3_view_feed_two, (view)-> new FeedTwoViewHolder(
                            view,
                            haveNicknam,
                            (Consumer<HomeLookPostModel>) this::onTargetUserProfileClick,
                            (Consumer<String>) this::onUserReportPostClick,
                            (Consumer<HomeLookPostModel>) this::onUserFollowClick,
                            (Consumer<HomeLookPostModel>) this::onPostLikeIconClick,
                            (Consumer<String>) this::onGoLikeList,
                            (Consumer<String>) this::onCommentClick,
                            (Consumer<HomeLookPostModel>) this::onDiscoverFeedGridImgClick,
                            (Consumer<CaltenoShopItem>) this::onProductClick
                    )),
                    new HomePostsViewHolderType(HomeLookPostModel.class, 3, R.layout.v3_view_feed_three, (view)-> new FeedThreeViewHolder(
                            view,
                            haveNicknam,
                            (Consumer<HomeLookPostModel>) this::onTargetUserProfileClick,
                            (Consumer<String>) this::onUserReportPostClick,
                            (Consumer<HomeLookPostModel>) this::onUserFollowClick,
                            (Consumer<HomeLookPostModel>) this::onPostLikeIconClick,
                            (Consumer<String>) this::onGoLikeList,
                            (Consumer<String>) this::onCommentClick,
                            (Consumer<HomeLookPostModel>) this::onDiscoverFeedGridImgClick,
                            (Consumer<CaltenoShopItem>) this::onProductClick
                    )),
                    new HomePostsViewHolderTypeKOL(HomeLookPostModel.class, R.layout.v3_view_feed_kol, (view)-> new FeedKOLViewHolder(
                            view,
                            haveNicknam,
                            (Consumer<HomeLookPostModel>) this::onTargetUserProfileClick,
                            (Consumer<String>) this::onUserReportPostClick,
                            (Consumer<HomeLookPostModel>) this::onUserFollowClick,
                            (Consumer<HomeLookPostModel>) this::onPostLikeIconClick,
                            (Consumer<String>) this::onGoLikeList,
                            (Consumer<String>) this::onCommentClick,
                            (Consumer<HomeLookPostModel>) this::onDiscoverFeedGridImgClick,
                            (Consumer<CaltenoShopItem>) this::onProductClick,
                            (Consumer<HomeLookPostModel>) this::onDiscoverFeedGridImgClick
                    ))
            );
            // The RecyclerView still points at the old adapters, so the current mode is reapplied
            // to attach the new ones. This also replaces the load-more listener.
            if (MODE_GRID == mode) onGridClick();
            else onListClick();
        }
        // A null result, data or post list skips appending but still hides the loading indicator.
        if (result != null && result.data != null && result.data.posts != null) {
            ArrayList<HomeLookPostModel> temp = new ArrayList<>();
            for(HomeLookPostModel model: result.data.posts) {
                // Keeps only posts with two or more products: from posts with 0, 1, 2 and 3
                // products, just the last two remain. A filtered page can therefore add fewer than
                // mFixedSize items.
                if (model.products != null &&  model.products.size() > 1) temp.add(model);
            }
            // Both adapters receive the same filtered list, so either mode can be shown without a
            // refetch.
            mDiscoverGridAdapter.addAll(temp);
            mDiscoverFeedAdapter.addAll(temp);
        }
        hideLoading();
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1, which makes handleOnResponse rebuild the adapters.
        mCurrentPage = 1;
        getData();
    }

    
    public void onGridClick() {
        btnGrid.setImageResource(R.drawable.v3_ic_grid_selected);
        btnList.setImageResource(R.drawable.v3_ic_list_not_selected);
        mode = MODE_GRID;
        // Three-column grid. Header positions reported by the grid adapter span all three columns;
        // every other item takes one.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return mDiscoverGridAdapter.isHeader(position) ? manager.getSpanCount() : 1;
                        }
        });
        mRecyclerView.setLayoutManager(manager);
        // Removed first so repeated grid clicks do not add the same spacing twice.
        mRecyclerView.removeItemDecoration(spacesItemDecoration);
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        mRecyclerView.setAdapter(mDiscoverGridAdapter);
        // Drops the previous mode's listener so only one listener raises mCurrentPage on each
        // load-more.
        if (mLoadMoreListener != null) mRecyclerView.removeOnScrollListener(mLoadMoreListener);
        mLoadMoreListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mCurrentPage += 1;
                getData();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds in both modes, since GridLayoutManager extends
                // LinearLayoutManager.
                int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // At the top of the list the toolbar is always brought back, whatever the
                // accumulated distance.
                if (firstVisibleItem == 0) {
                    if (!controlsVisible) {
                        onShow();
                        controlsVisible = true;
                    }
                } else {
                    // The threshold is checked before this event's dy is added, so the toggle
                    // happens on the event after the total passes it. With controls visible, dy of
                    // 15 then 10 gives 25, and the next scroll event away from the top hides them.
                    if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                        onHide();
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                        onShow();
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }
                }

                // Only scrolling in the direction that would change the state is counted: down
                // while shown, up while hidden. Scrolling the other way leaves the total as it is
                // rather than lowering it.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreListener);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
    }

    public void onHide() {
        // Slides the toolbar up by its height and the container up by the toolbar's bottom edge,
        // moving the container into the space the toolbar left.
        toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new DecelerateInterpolator(1)).start();
        relativeLayoutContainer.animate().translationY(-toolbar.getBottom()).setInterpolator(new DecelerateInterpolator(2)).start();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayoutContainer.getLayoutParams();
        int screenHeight = ScreenHelper.getActivityHeight(getActivity());
        // Grows the container to the activity height minus the default_48 dimension, so it fills
        // the screen after moving up.
        params.height = screenHeight - getResources().getDimensionPixelSize(R.dimen.default_48);
        relativeLayoutContainer.requestLayout();
    }

    public void onShow() {
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(1)).start();
        relativeLayoutContainer.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayoutContainer.getLayoutParams();
        int screenHeight = ScreenHelper.getActivityHeight(getActivity());
        int topMargin = params.topMargin;
        // Restores the container height to the activity height minus its top margin.
        params.height = screenHeight - topMargin;
        relativeLayoutContainer.requestLayout();
    }

    public void onListClick() {
        btnGrid.setImageResource(R.drawable.v3_ic_grid_not_selected);
        btnList.setImageResource(R.drawable.v3_ic_list_selected);
        mode = MODE_LIST;
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Grid spacing does not apply in list mode.
        mRecyclerView.removeItemDecoration(spacesItemDecoration);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mDiscoverFeedAdapter);
        if (mLoadMoreListener != null) mRecyclerView.removeOnScrollListener(mLoadMoreListener);
        // Same logic as the grid listener, but bound to the linear manager. The show and hide
        // steps are duplicated, so changes must be made in both modes.
        mLoadMoreListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mCurrentPage += 1;
                getData();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                if(firstVisibleItem == 0) {
                    if(!controlsVisible) {
                        onShow();
                        controlsVisible = true;
                    }
                } else {
                    if(scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                        onHide();
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if(scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                        onShow();
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }
                }

                if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
                    scrolledDistance += dy;
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreListener);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        // Keeps up to 1000 off-screen rows cached instead of rebinding them on scroll back.
        mRecyclerView.setItemViewCacheSize(1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.screenTrack("Home Discover Screen");
        // Reloads from page 1 each time the screen resumes, which rebuilds the adapters.
        mCurrentPage = 1;
        getData();
        // Posts the user's cart item count in an UpdateShoppingCartBadger event. This is skipped
        // when no user data is loaded.
        if (AppManager.sUserData != null)
            EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
    }

    @Override
    public int getLayout() {
        return R.layout.v3_fragment_home_look;
    }

    @Override
    protected boolean haveLogo() {
        return false;
    }

    @Override
    protected void showLoading() {
        // Loading is shown through the pull-to-refresh spinner, which handleOnResponse ends by
        // calling hideLoading.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onUserFollowClick(HomeLookPostModel item) {
        // Guests get a SIGNUP_OR_LOGIN message; everyone else goes on to the base class follow
        // handling.
        if (AppManager.sUserData.isGuest) {
            EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
        } else super.onUserFollowClick(item);
    }
    public void onTargetUserProfileClick(HomeLookPostModel item) {
        // Guests may open any profile. A signed-in user whose mid equals the post author's id gets
        // no navigation.
        int requestId = item.member.id;
        if (AppManager.sUserData.isGuest) {
            CaltenoUserDetailActivity.start(getActivity(), String.valueOf(requestId));
        } else if (AppManager.sUserData.mid != requestId) {
            CaltenoUserDetailActivity.start(getActivity(), String.valueOf(requestId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowOrHideSigninLoginFragmentEvent event) {
        // When the sign-in or login screen closes, it is popped with a back press and the
        // following tab is tried again. A user who is still a guest just gets another
        // SIGNUP_OR_LOGIN message.
        if (!event.show) {
            getActivity().onBackPressed();
            onFollowClick();
        }
    }

    public void onDiscoverFeedGridImgClick(HomeLookPostModel item) {
    // Hands an EventBus subscriber a preview fragment for the post, this fragment's child fragment
    // manager, and the fragmentContainer id to place it in.
    EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(
                HomeLooksPreviewFragment.getInstance(item),
                getChildFragmentManager(),
                R.id.fragmentContainer));
        AnalyticsHelper.screenTrack("Look Detail");
    }

    public void onProductClick(CaltenoShopItem item) {
        // Opens product detail with the shop id as a string, null for the third argument, and the
        // item's override link.
        ProductDetailActivity.start(getActivity(), String.valueOf(item.shopid), null, item.override_shop_link);
    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        // Re-reads the tab titles after a language change. The list adapter is refreshed so its
        // rows rebind, while the grid adapter is left as it is.
        mExploreItem.tvTitle.setText(getString(R.string.TAB__EXPLORE).toUpperCase());
        mFollowItem.tvTitle.setText(getString(R.string.TAB__FOLLOWING).toUpperCase());
        if (mDiscoverFeedAdapter != null) mDiscoverFeedAdapter.notifyDataSetChanged();
    }
}
