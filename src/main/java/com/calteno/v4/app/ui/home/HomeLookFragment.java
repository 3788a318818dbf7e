/*
 * A home screen that shows a horizontal strip of featured influencers above a paged grid of looks,
 * and the grid shows either an explore feed or a following feed depending on the selected tab.
 * Each list requests pages of mFixedSize items, appends each answer to its adapter, and uses the
 * response's pagination flag to decide whether a further page may be requested. Scrolling the
 * strip, or scrolling the outer NestedScrollView to its bottom, raises the page counter and asks
 * for the next page. Clearing a list on a tab change or a pull-to-refresh raises that list's
 * generation counter, so callbacks from requests started before the clear are ignored. The
 * SwipeRefreshLayout spinner is the loading indicator for the influencer, look and like requests.
 */
package com.calteno.v4.app.ui.home;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.calteno.app.R;
import com.calteno.app.activities.PostLookRevampActivity;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.fragments.dialog.PostLookSelectPhotoDialogFragment;
import com.calteno.app.models.ImageSelectModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloLook;
import com.calteno.model.kylo.KyloMember;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.activity.findfriend.FindFriendActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v4.app.WrappableGridLayoutManager;
import com.calteno.v4.app.ui.ItemOffsetDecoration;
import com.calteno.v4.app.ui.ProductBottomSheetDialogFragment;
import com.calteno.v4.app.ui.home.adapter.LookFollowingInfluencerAdapter;
import com.calteno.v4.app.ui.home.adapter.LookInfluencerAdapter;
import com.calteno.v4.app.ui.home.dialog.CommentDialogFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeLookFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Adapter position of the look last opened in the preview; the preview's like callback writes
     * back to this slot, so the slot is range-checked before use because the list may be cleared
     * while the preview is open.
     */
    private int selectedPostPosition = 0;

    /**
     * Selects which endpoint fills the look grid: tab 0 maps to EXPLORE and any other tab maps to
     * FOLLOWING.
     */
    enum ExploreType {
        EXPLORE,
        FOLLOWING
    }

    ExploreType mCurrentType = ExploreType.EXPLORE;
    /**
     * Backs the horizontal influencer strip in rvInfluencer.
     */
    LookInfluencerAdapter influencerAdapter;
    /**
     * Backs the look grid in rvFollowInfluencer for both the explore feed and the following feed.
     */
    LookFollowingInfluencerAdapter exploreAdapter;
    /**
     * Span count is toggled between 1 and 2 by the toolbar button, and the grid's scroll listener
     * reads visible positions from this manager to decide when to load more.
     */
    GridLayoutManager followingGridLayoutManager;

    @BindView(R.id.rvInfluencer)
    RecyclerView rvInfluencer;
    @BindView(R.id.rvFollowInfluencer)
    RecyclerView rvFollowInfluencer;
    @BindView(R.id.tlTitle)
    TabLayout tlTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.nsvExploer)
    NestedScrollView nsvExploer;

    @BindView(R.id.llSearch)
    LinearLayout searchLayout;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tvFeatureInfluencers)
    FWTextView tvFeatureInfluencers;
    @BindView(R.id.search_field)
    FWTextView tvSearchField;

    /**
     * One-based page of the look grid; it is reset to 1 on a tab change and on refresh.
     */
    int mExploreCurrentPage = 1;
    /**
     * Set from the last look response's pagination; getData and getFollowingData return without a
     * request while it is false.
     */
    boolean exploreCanLoadMore = true;
    /**
     * Goes up whenever the look grid is cleared, so that answers to earlier look requests are
     * dropped.
     */
    int lookRequestGeneration = 0;
    /**
     * Page size sent with both the influencer and the look requests.
     */
    int mFixedSize = 12;
    int mFeaturedInfluencersCurrentPage = 1;
    /**
     * Goes up whenever the influencer strip is cleared, so that answers to earlier influencer
     * requests are dropped.
     */
    int influencerRequestGeneration = 0;
    /**
     * Checked by the strip's onLoadMore before it advances the page, because getInfluencer itself
     * does not check this flag.
     */
    boolean featureCanLoadMore = true;

    /**
     * Scratch values copied from the grid layout manager inside the scroll listener, and zeroed
     * whenever paging restarts.
     */
    int visibleItemCount = 0;
    int totalItemCount = 0;
    int pastVisiblePosition = 0;

    /**
     * Kept so that updateLangUI can retitle the tabs; followTab is only created for users who are
     * not guests.
     */
    TabLayout.Tab exploreTab;
    TabLayout.Tab followTab;

    SquareToolbarMenuButton menuFilter;
    SquareToolbarMenuButton cameraButton;
    /**
     * The same instance is added and removed when the span count toggles, so removal matches what
     * was added; it is created in onViewCreated.
     */
    ItemOffsetDecoration decoration;

    /**
     * Builds both adapters and loads the first influencer page; the look grid is filled later,
     * when a tab becomes selected. The bottom sheet callback has empty handlers.
     */
    @Override
    protected void updateUI() {
        super.updateUI();
        // Needs the fragment's view to exist, and the view must contain the bottom_sheet id.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(getView().findViewById(R.id.bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {

            }

            @Override
            public void onSlide(View view, float v) {

            }
        });

        createInfluncerAdapter();
        createExploreAdapter();

        searchLayout.setOnClickListener(v -> {
            FindFriendActivity.start(getActivity());
        });
        getInfluencer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Drawable menuFilterIcon = ContextCompat.getDrawable(getActivity(), R.drawable.v4_ic_look_card_view);
        // Only this first icon is tinted black; the icons set later by the click listener are not
        // tinted.
        menuFilterIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        menuFilter = new SquareToolbarMenuButton(getMyActivity());
        menuFilter.setImageDrawable(menuFilterIcon);

        int space = getResources().getDimensionPixelSize(R.dimen.default_8);
        decoration = new ItemOffsetDecoration(space);

        // A span count of 1 switches to 2 columns, adds the spacing decoration and shows the card
        // icon; any other count switches to 1 column, drops the decoration and shows the grid
        // icon.
        menuFilter.setOnClickListener(v -> {
            if (followingGridLayoutManager.getSpanCount() == 1) {
                menuFilter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.v4_ic_look_card_view));
                followingGridLayoutManager.setSpanCount(2);
                rvFollowInfluencer.addItemDecoration(decoration);
            } else {
                menuFilter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.v4_ic_look_grid_view));
                followingGridLayoutManager.setSpanCount(1);
                rvFollowInfluencer.removeItemDecoration(decoration);
            }
            // Rebinds every item so that each one is drawn again under the new span count.
            exploreAdapter.notifyItemRangeChanged(0, exploreAdapter.getItemCount());
        });

        Drawable cameraIcon = ContextCompat.getDrawable(getActivity(), R.drawable.v4_camera_icon);
        cameraButton = new SquareToolbarMenuButton(getMyActivity());
        cameraButton.setImageDrawable(cameraIcon);
        cameraButton.setOnClickListener(v -> {
            onCameraButtonClick();
        });

        addCustomMenuRight(menuFilter);
        addCustomMenuLeft(cameraButton);

        setTabLayoutStyle();
    }

    /**
     * Does nothing while no user data is loaded. A guest is sent to the HOME_ME tab when the host
     * is HomeActivity. A signed-in user gets the photo picker, and the chosen image is passed to
     * PostLookRevampActivity as a serializable extra.
     */
    public void onCameraButtonClick() {
        if (AppManager.sUserData == null) {
            return;
        }
        if (AppManager.sUserData.isGuest) {
            // Guest
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).goTab(HomeActivity.TAB.HOME_ME);
            }
        } else {
            // Sign in
            PostLookSelectPhotoDialogFragment dialogFragment = PostLookSelectPhotoDialogFragment.Companion.newInstance(new PostLookSelectPhotoDialogFragment.OnNextActionListener() {
                @Override
                public void onNextAction(ImageSelectModel selectedImageModel) {
                    Intent intent = new Intent();
                    intent.setClass(HomeLookFragment.this.getActivity(), PostLookRevampActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PostLookRevampActivity.Companion.getSELECTED_IMAGE_MODEL_KEY(), selectedImageModel);

                    intent.putExtras(bundle);

                    HomeLookFragment.this.startActivity(intent);
                }
            });
            dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getClass().getName());
        }
    }

    /**
     * Requests the current influencer page and records the generation that was current when the
     * call started. A non-empty answer is appended to the strip, and featureCanLoadMore becomes
     * false when pagination is missing. For example, if a refresh happens while page 3 is in
     * flight, the generation goes from 0 to 1, the page 3 answer is dropped, and only the new page
     * 1 answer is shown.
     */
    public void getInfluencer() {
        showLoading();
        final int generation = influencerRequestGeneration;
        MemberNewDM.Companion.getInstance().getFeaturedInfluencers(mFeaturedInfluencersCurrentPage, mFixedSize, new Callback<V4BaseResponse<ArrayList<KyloMember>>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<ArrayList<KyloMember>>> call, Response<V4BaseResponse<ArrayList<KyloMember>>> response) {
                // A stale answer returns before hideLoading, which leaves the spinner to the newer
                // request; onFailure hides the spinner whatever the generation.
                if (generation != influencerRequestGeneration) {
                    return;
                }
                hideLoading();
                // A missing body or missing data leaves featureCanLoadMore unchanged.
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                if (response.body().data.size() > 0) {
                    influencerAdapter.addList(response.body().data);
                }
                featureCanLoadMore = response.body().pagination != null && response.body().pagination.hasNextPage;
            }

            @Override
            public void onFailure(Call<V4BaseResponse<ArrayList<KyloMember>>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void createInfluncerAdapter() {
        // With HORIZONTAL orientation, the span count of 2 lays the strip out as two rows that
        // scroll sideways.
        WrappableGridLayoutManager linearLayoutManager = new WrappableGridLayoutManager(getContext(), 2);
        linearLayoutManager.setOrientation(WrappableGridLayoutManager.HORIZONTAL);

        rvInfluencer.setLayoutManager(linearLayoutManager);
        rvInfluencer.setHasFixedSize(true);
        influencerAdapter = new LookInfluencerAdapter(getContext());
        rvInfluencer.setAdapter(influencerAdapter);
        rvInfluencer.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                if (featureCanLoadMore) {
                    mFeaturedInfluencersCurrentPage += 1;
                    getInfluencer();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }
        });

        influencerAdapter.setFeaturedInfluencerListener(influencer -> {
            // Opens the influencer's detail in the child fragment container through the event bus,
            // then tracks the screen view.
            EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(LookInfluencerDetailFragment.getInstance(influencer.id), getChildFragmentManager(), R.id.child_fragment_container));
            AnalyticsHelper.screenTrack("Look Detail");
        });

        rvInfluencer.setHasFixedSize(true);
        rvInfluencer.setSaveEnabled(true);
        rvInfluencer.setClipToPadding(false);
    }

    private void createExploreAdapter() {
        // A 700 ms change animation applies to the notifyItemChanged updates made by the follow
        // and like paths.
        rvFollowInfluencer.getItemAnimator().setChangeDuration(700);
        followingGridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvFollowInfluencer.setLayoutManager(followingGridLayoutManager);
        rvFollowInfluencer.addItemDecoration(decoration);

        exploreAdapter = new LookFollowingInfluencerAdapter(followingGridLayoutManager);
        // Guests are sent to the login screen. For other users, the look's current liked flag and
        // id go to likeOrUnLikePost, and both callbacks only hide the spinner.
        exploreAdapter.setLikeListener(look -> {
            if (DataRepository.sUserData.isGuest) {
                Intent intent = new Intent(getActivity(), SignupOrLoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                showLoading();
                PostDM.Companion.getInstance().likeOrUnLikePost(look.liked, String.valueOf(look.id), new Callback<V4BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<Object>> call, Response<V4BaseResponse<Object>> response) {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<Object>> call, Throwable t) {
                        hideLoading();
                    }
                });
            }
        });

        exploreAdapter.setReportListener(look -> {
            onUserReportPostClick(String.valueOf(look.id));
        });

        // Shows the look's product list in a bottom sheet anchored to the tapped view.
        exploreAdapter.setBagListener((list, view) -> {
            ProductBottomSheetDialogFragment productBottomSheetDialogFragment = ProductBottomSheetDialogFragment.newInstance(list);
            productBottomSheetDialogFragment.setAnchorView(view);
            productBottomSheetDialogFragment.setAligmentFlags(67);
            productBottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),
                    null);
        });

        // With nested scrolling off, the grid moves with the outer NestedScrollView, so paging is
        // driven by nsvExploer's listener rather than by a RecyclerView scroll listener.
        rvFollowInfluencer.setNestedScrollingEnabled(false);
        // Guests go to the login screen; otherwise the row is rebound and the look's member is
        // passed to v4_onUserFollowClick.
        exploreAdapter.setFollowListener((look, position) -> {
            if (DataRepository.sUserData.isGuest) {
                Intent intent = new Intent(getActivity(), SignupOrLoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                exploreAdapter.notifyItemChanged(position);
                v4_onUserFollowClick(look.member);
            }
        });

        exploreAdapter.setInfluencerClickListener((look, position) -> {
            selectedPostPosition = position;

            EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(
                    HomeLooksPreviewFragment.getInstance(look.id, (postId, isLiked) -> {
                                // Each guard drops the update: when the fragment is detached, when
                                // the adapter or its list is gone, or when the stored position is
                                // outside the list, for example after a refresh emptied it.
                                if (getActivity() == null) return;
                                if (exploreAdapter == null || exploreAdapter.list == null) return;
                                if (selectedPostPosition < 0 || selectedPostPosition >= exploreAdapter.list.size()) return;

                                exploreAdapter.list.get(selectedPostPosition).liked = isLiked;
                                exploreAdapter.notifyItemChanged(selectedPostPosition);
                            })
                    ,
                    getChildFragmentManager(),
                    R.id.child_fragment_container));
            AnalyticsHelper.screenTrack("Look Detail");
        });

        exploreAdapter.setCommentClickListener(look -> {
            CommentDialogFragment.newInstance(look).show(getActivity().getSupportFragmentManager(), "");
        });

        rvFollowInfluencer.setAdapter(exploreAdapter);

        // Fires only on a downward scroll that reaches the bottom of the last child. For example,
        // with a 3000 px child in a 1200 px viewport, it fires once scrollY reaches 1800.
        nsvExploer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()))
                            && scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        visibleItemCount = followingGridLayoutManager.getChildCount();
                        totalItemCount = followingGridLayoutManager.getItemCount();
                        pastVisiblePosition = followingGridLayoutManager.findFirstVisibleItemPosition();
                        if (exploreCanLoadMore) {
                            // Loads more once the visible items reach the end; for example, 4
                            // visible items starting at position 8 of 12 give 8 + 4 = 12, which is
                            // at least 12.
                            if ((visibleItemCount + pastVisiblePosition) >= totalItemCount) {
                                // The page is raised before the request is made, and the fetch
                                // methods check exploreCanLoadMore again.
                                mExploreCurrentPage++;

                                if (mCurrentType == ExploreType.EXPLORE) {
                                    getData();
                                } else {
                                    getFollowingData();
                                }
                            }
                        }
                    }
                }
            }
        });

        rvFollowInfluencer.setHasFixedSize(true);
        rvFollowInfluencer.setSaveEnabled(true);
        rvFollowInfluencer.setClipToPadding(false);
    }

    private void setTabLayoutStyle() {
        // Selecting a tab chooses the feed, restarts paging at page 1, clears the grid and loads
        // the first page of that feed; unselect and reselect do nothing.
        tlTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mCurrentType = ExploreType.EXPLORE;
                } else {
                    mCurrentType = ExploreType.FOLLOWING;
                }
                mExploreCurrentPage = 1;
                visibleItemCount = 0;
                totalItemCount = 0;
                pastVisiblePosition = 0;
                exploreCanLoadMore = true;
                exploreAdapter.removeAll();
                // Raising the generation after the clear keeps a late page of the previous feed
                // from being appended to the new one.
                lookRequestGeneration++;
                if (mCurrentType == ExploreType.FOLLOWING) {
                    getFollowingData();
                } else {
                    getData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Does nothing once the explore feed has no next page, so the spinner is not shown in that
     * case. An answer with a body goes to handleLookResponse, and an answer without a body only
     * hides the spinner.
     */
    private void getData() {
        if (!exploreCanLoadMore) {
            return;
        }
        showLoading();
        final int generation = lookRequestGeneration;
        PostDM.Companion.getInstance().getExplore(mExploreCurrentPage, mFixedSize, new Callback<V4BaseResponse<ArrayList<KyloLook>>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Response<V4BaseResponse<ArrayList<KyloLook>>> response) {
                if (generation != lookRequestGeneration) {
                    return;
                }
                // A null body only hides the loading indicator.
                if (response.body() != null) {
                    handleLookResponse(response.body());
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Works the same way as getData, but calls the following endpoint and passes the stored token.
     */
    private void getFollowingData() {
        if (!exploreCanLoadMore) {
            return;
        }
        showLoading();
        final int generation = lookRequestGeneration;
        PostDM.Companion.getInstance().getFollowings(mExploreCurrentPage, mFixedSize, AppPref.getToken(), new Callback<V4BaseResponse<ArrayList<KyloLook>>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Response<V4BaseResponse<ArrayList<KyloLook>>> response) {
                if (generation != lookRequestGeneration) {
                    return;
                }
                if (response.body() != null) {
                    handleLookResponse(response.body());
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Recreates the adapter if it is null before appending the page. The pagination flag is
     * updated even when data is null, and missing pagination stops further paging.
     */
    private void handleLookResponse(V4BaseResponse<ArrayList<KyloLook>> response) {
        hideLoading();
        if (response.data != null) {
            if (exploreAdapter == null) {
                createExploreAdapter();
            }
            exploreAdapter.addItemlist(response.data);
        }
        exploreCanLoadMore = response.pagination != null && response.pagination.hasNextPage;

    }

    /**
     * Rebuilds the tabs when their count does not fit the user: no tabs, one tab for a signed-in
     * user, or two tabs for a guest. For example, a guest who logs in and returns has one tab and
     * gets both.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (tlTitle.getTabCount() == 0 ||
                (tlTitle.getTabCount() == 1 && !DataRepository.sUserData.isGuest) ||
                (tlTitle.getTabCount() == 2 && DataRepository.sUserData.isGuest)) {
            setTab();
        }
    }

    /**
     * Guests get only the explore tab, and other users get explore and following. Making tab 0
     * selected runs the listener from setTabLayoutStyle, which reloads the explore feed.
     */
    private void setTab() {
        tlTitle.removeAllTabs();
        if (DataRepository.sUserData.isGuest) {
            exploreTab = tlTitle.newTab();
            String title = getString(R.string.TAB__EXPLORE);
            tlTitle.addTab(exploreTab.setText(title.toLowerCase()));
        } else {
            exploreTab = tlTitle.newTab();
            String explore = getString(R.string.TAB__EXPLORE);
            tlTitle.addTab(exploreTab.setText(explore.toLowerCase()));

            followTab = tlTitle.newTab();
            String title = getString(R.string.BUTTON__FOLLOWING);
            tlTitle.addTab(followTab.setText(title.toLowerCase()));
        }

        tlTitle.getTabAt(0).select();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // A pull-to-refresh gesture calls onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mExploreCurrentPage = 1;
        mFeaturedInfluencersCurrentPage = 1;

        visibleItemCount = 0;
        totalItemCount = 0;
        pastVisiblePosition = 0;
        exploreCanLoadMore = true;

        influencerAdapter.removeAll();
        influencerRequestGeneration++;
        getInfluencer();

        exploreAdapter.removeAll();
        lookRequestGeneration++;
        if (mCurrentType == ExploreType.EXPLORE) {
            getData();
        } else {
            getFollowingData();
        }
    }

    @Override
    protected void showLoading() {
        // The swipe-refresh spinner doubles as the loading indicator.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        tvSearchField.setText(getString(R.string.SEARCH__SEARCH_FOR_PRODUCTS_BRANDS));
        tvFeatureInfluencers.setText(getString(R.string.POST__FEATURED_INFLUENCERS));
        if (followTab != null) {
            String string = getString(R.string.TAB__FOLLOWING);
            followTab.setText(string.toLowerCase());
        }
        if (exploreTab != null) {
            String string = getString(R.string.TAB__EXPLORE);
            exploreTab.setText(string.toLowerCase());
        }
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.v4_home_look_fragment;
    }
}
