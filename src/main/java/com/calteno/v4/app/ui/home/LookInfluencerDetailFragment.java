/*
 * Shows one member's public profile as a header above a paged two-column grid of that member's
 * looks. updateUI installs the grid, whose first cell spans both columns, and asks for the profile
 * using the int id stored in the arguments. A successful profile response sets memberInfo and the
 * toolbar title, then requests the first page of looks. The first non-empty page builds the
 * adapter and attaches an endless-scroll listener, which raises mLookPage and requests again while
 * lookCanLoadMore, taken from each page's pagination, stays true.
 */
package com.calteno.v4.app.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v4.app.ui.home.adapter.PullZoomHeaderAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookInfluencerDetailFragment extends BaseFragment {

    /**
     * Arguments key for the member id: getInstance writes it, and getMemberDetail and
     * getOtherProduct both read it before calling the network.
     */
    public static final String EXTRA_MODEL = "EXTRA_MODEL";
    /**
     * Filled from the profile response before any look request is sent, because the adapter takes
     * it as its header data when it is created.
     */
    private KyloFullMember memberInfo;
    private PullZoomHeaderAdapter adapter;

    /**
     * The int id is stored in the arguments; without it getMemberDetail backs out of the screen
     * and getOtherProduct does nothing.
     */
    public static LookInfluencerDetailFragment getInstance(int model) {
        LookInfluencerDetailFragment selfZResalePriceFragment = new LookInfluencerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MODEL, model);
        selfZResalePriceFragment.setArguments(bundle);
        return selfZResalePriceFragment;
    }


    /**
     * Built in updateUI and placed on the left of the custom toolbar; a click behaves like the
     * system back key.
     */
    SquareToolbarMenuButton backButton;

    @Override
    protected void updateUI() {
        super.updateUI();
        // Cell 0 (the header) takes both spans and every other cell takes one of two, so positions
        // 1 and 2 share the first row below the header.
        layoutManager = new GridLayoutManager(getActivity(), 2) {
            {
                setSpanSizeLookup(new SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position == 0 ? 2 : 1;
                    }
                });
            }
        };

        rvPullZoom.setLayoutManager(layoutManager);
        // Runs after layoutManager is assigned, because handleLookResponse later hands that same
        // manager to the endless-scroll listener.
        getMemberDetail();

        // Custom the menu for Toolbar
        Drawable backIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_toolbar_btn_back);
        backButton = new SquareToolbarMenuButton(getMyActivity());
        backButton.setImageDrawable(backIcon);
        backButton.setOnClickListener(v -> getActivity().onBackPressed());
        addCustomMenuLeft(backButton);
    }

    private void getMemberDetail() {
        showLoading();
        if (getArguments() != null && getArguments().containsKey(EXTRA_MODEL)) {
            // The int id is turned into a string by concatenation for this call, e.g. 42 becomes
            // "42", while getLooks takes the int as is.
            MemberNewDM.Companion.getInstance().getPublicProfile("" + getArguments().getInt(EXTRA_MODEL), new Callback<V4BaseResponse<KyloFullMember>>() {
                @Override
                public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                    // The callback can arrive after the fragment has left its activity; nothing on
                    // screen is touched then.
                    if (getActivity() == null) return;
                    hideLoading();
                    // A null body, success set to false or missing data all end in the same
                    // dialog, whose button leaves the screen.
                    if (response == null || response.body() == null || !response.body().success || response.body().data == null) {
                        // no data after all
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LookInfluencerDetailFragment.this.getActivity())
                                .setTitle("No Data")
                                .setMessage("No Data")
                                .setPositiveButton(android.R.string.yes, (dialog, which) -> LookInfluencerDetailFragment.this.getMyActivity().onBackPressed())
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.show();
                        return;
                    }
                    // memberInfo has to be set before getOtherProduct runs, since the adapter
                    // built from the first page of looks reads it.
                    memberInfo = response.body().data;
                    mActionBarTitle.setVisibility(View.VISIBLE);
                    mActionBarTitle.setText(memberInfo.username.toUpperCase());
                    mToolBarLogo.setVisibility(View.GONE);
                    getOtherProduct();
                }

                @Override
                public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {
                    // A network failure only hides the spinner; no dialog is shown and no look
                    // request is made.
                    hideLoading();
                }
            });
        } else {
            //no data
            getActivity().onBackPressed();
        }
    }

    /**
     * One-based page number; only onLoadMore raises it, one page per call.
     */
    int mLookPage = 1;
    /**
     * Set from each non-empty page's pagination; once it is false, getOtherProduct returns before
     * any request.
     */
    boolean lookCanLoadMore = true;
    /**
     * Page size sent with every look request.
     */
    int mFixedSize = 12;
    GridLayoutManager layoutManager;

    /**
     * Requests page mLookPage with mFixedSize items and sends the result to handleLookResponse; it
     * is silent when the id is missing or no more pages remain.
     */
    private void getOtherProduct() {
        if (getArguments() != null && getArguments().containsKey(EXTRA_MODEL)) {
            if (!lookCanLoadMore) {
                return;
            }
            showLoading();
            MemberNewDM.Companion.getInstance().getLooks(getArguments().getInt(EXTRA_MODEL), mLookPage, mFixedSize,
                    new Callback<V4BaseResponse<ArrayList<KyloLook>>>() {
                        @Override
                        public void onResponse(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Response<V4BaseResponse<ArrayList<KyloLook>>> response) {
                            handleLookResponse(response);
                        }

                        @Override
                        public void onFailure(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Throwable t) {
                            hideLoading();
                        }
                    });
        }
    }

    @BindView(R.id.rvPullZoom)
    PullZoomRecyclerView rvPullZoom;

    private void handleLookResponse(Response<V4BaseResponse<ArrayList<KyloLook>>> response) {
        if (getActivity() == null) return;
        hideLoading();
        // An empty or missing page leaves lookCanLoadMore and the adapter unchanged.
        if (response == null || response.body() == null || response.body().data == null || response.body().data.size() <= 0) {
            //no data after all
        } else {
            //show list look
            if (adapter == null) {
                // The adapter is built once, from the first non-empty page, with memberInfo as its
                // header.
                adapter = new PullZoomHeaderAdapter(memberInfo, response.body().data, rvPullZoom);
                adapter.setItemClickListener(look -> {
                    // A tapped look opens HomeLooksPreviewFragment in the child container by
                    // posting an event on the default bus, then logs the screen name.
                    HomeActivityFragmentAddFragmentEvent eventFLookDetailFragment = new HomeActivityFragmentAddFragmentEvent(HomeLooksPreviewFragment.getInstance(look.id), LookInfluencerDetailFragment.this.getChildFragmentManager(), R.id.child_fragment_container);
                    EventBus.getDefault().post(eventFLookDetailFragment);
                    AnalyticsHelper.screenTrack("Look Detail");
                });
                adapter.setFollowClickListener(member -> {
                    // Guests are sent to the sign-up or login activity instead of following.
                    if (DataRepository.sUserData.isGuest) {
                        Intent intent = new Intent(getActivity(), SignupOrLoginActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        v4_onUserFollowClick(member);
                    }
                });
                rvPullZoom.setAdapter(adapter);
                // The listener is added in the same branch that creates the adapter, so a single
                // listener is attached however many pages load.
                rvPullZoom.getRecyclerView().addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager){
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // After page 1 has loaded and more pages exist, the next scroll to the end
                        // raises mLookPage to 2 and requests it.
                        if (lookCanLoadMore) {
                            mLookPage++;
                            getOtherProduct();
                        }
                    }
                    @Override
                    public void onScrolled(@androidx.annotation.NonNull RecyclerView view, int dx, int dy) {
                        super.onScrolled(view, dx, dy);
                    }

                });
            } else {
                // Later pages go to the existing adapter through setListData.
                adapter.setListData(response.body().data);
            }
            // A missing pagination object counts as having no next page, so loading stops.
            lookCanLoadMore = response.body().pagination != null && response.body().pagination.hasNextPage;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v4_featured_influencers_detail;
    }
}
