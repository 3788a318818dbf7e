/*
 * Shows a member's looks as a vertical feed, fetched in pages of mFixedSize posts. updateUI builds
 * the LookAdapter once, with feed view holder types whose post-a-look and delete handlers are
 * switched on or off by the flags given to newInstance, and adds an endless scroll listener that
 * moves mCurrentPage forward. getLooks fetches the current page, and handleGetLooksResponse clears
 * the list on page 1 and appends only the posts with more than one product. The first load waits
 * until onResume, while pull-to-refresh, a language change and a finished post creation each
 * reload from page 1. Deleting asks for confirmation, calls MemberDM, and removes the row on
 * success.
 */
package com.calteno.v3.app.ui.me;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.MemberDM;
import com.calteno.app.utils.TempInformation;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.model.HomeLookPostResultModel;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.home.adapter.vh.type.HomePostsViewHolderType;
import com.calteno.v3.app.ui.home.adapter.vh.type.HomePostsViewHolderTypeKOL;
import com.calteno.v3.app.ui.me.adapter.LookAdapter;
import com.calteno.v3.app.ui.me.viewholder.HomePostFeedKOLViewHolder;
import com.calteno.v3.app.ui.me.viewholder.HomePostFeedThreeViewHolder;
import com.calteno.v3.app.ui.me.viewholder.HomePostFeedTwoViewHolder;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HomeMeLooksFragment extends HomeViewPagerContentBaseFragment {
    /**
     * The 1-based page sent to the service. onLoadMore raises it, onRefresh resets it, and the
     * error handler steps it back.
     */
    int mCurrentPage = 1;
    String mid;
    LookAdapter mLookAdapter;
    /**
     * Page size sent with every request.
     */
    int mFixedSize = 12;
    boolean isShowPostALookButton = true;
    boolean isLookShowDeletePostButton = true;
    Consumer<String> onPostALookClick;
    Consumer<Integer> onUserDeletePostClicked;
    Consumer<HomeLookPostModel> onGotoPostDetail;
    RecyclerView.OnScrollListener onScrollListener;

    /**
     * Set to true by the first response or error and never set back to false in this class, so
     * onResume starts a load only until one request has finished.
     */
    boolean isGetData = false;

    /**
     * Unlike HomeMeHomeFragment, every value here, mid included, is a plain field rather than an
     * argument.
     */
    public static HomeMeLooksFragment newInstance(int position, String mid, boolean isShowPostALookButton, boolean isLookShowDeletePostButton, RecyclerView.OnScrollListener onScrollListener, Consumer<String> onPostALookClick, Consumer<Integer> onUserDeletePostClicked, Consumer<HomeLookPostModel> onGotoPostDetail) {
        HomeMeLooksFragment fragment = new HomeMeLooksFragment();
        fragment.mid = mid;
        fragment.position = position;
        fragment.onScrollListener = onScrollListener;
        fragment.isShowPostALookButton = isShowPostALookButton;
        fragment.isLookShowDeletePostButton = isLookShowDeletePostButton;
        fragment.onPostALookClick = onPostALookClick;
        fragment.onUserDeletePostClicked = onUserDeletePostClicked;
        fragment.onGotoPostDetail = onGotoPostDetail;
        return fragment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        // The adapter is created only on the first call, so its loaded items are kept if updateUI
        // runs again.
        if (mLookAdapter == null) {

            // Item types 1 and 2 both use the two-image feed layout and type 3 the three-image
            // layout. The KOL holder gets no shop-item handler but opens post detail. When a flag
            // is false, its post-a-look callback or delete handler is passed as null.
            mLookAdapter = new LookAdapter(getActivity(),
                    isShowPostALookButton ? onPostALookClick : null,
                    new ArrayList<>(),
                    new HomePostsViewHolderType(HomeLookPostModel.class, 1, R.layout.v3_view_feed_two, view -> new HomePostFeedTwoViewHolder(view,
                            this::onUserReportPostClick,
                            this::onPostLikeIconClick,
                            this::onGoLikeList,
                            this::onCommentClick,
                            this::onShopItemClick,
                            isLookShowDeletePostButton ? this::onUserDeletePostClick : null
                            )),
                    new HomePostsViewHolderType(HomeLookPostModel.class, 2, R.layout.v3_view_feed_two, view -> new HomePostFeedTwoViewHolder(view,
                            this::onUserReportPostClick,
                            this::onPostLikeIconClick,
                            this::onGoLikeList,
                            this::onCommentClick,
                            this::onShopItemClick,
                            isLookShowDeletePostButton ? this::onUserDeletePostClick : null
                            )),
                    new HomePostsViewHolderType(HomeLookPostModel.class, 3, R.layout.v3_view_feed_three, view -> new HomePostFeedThreeViewHolder(view,
                            this::onUserReportPostClick,
                            this::onPostLikeIconClick,
                            this::onGoLikeList,
                            this::onCommentClick,
                            this::onShopItemClick,
                            isLookShowDeletePostButton ? this::onUserDeletePostClick : null
                            )),
                    new HomePostsViewHolderTypeKOL(HomeLookPostModel.class, R.layout.v3_view_feed_kol, view -> new HomePostFeedKOLViewHolder(view,
                            this::onUserReportPostClick,
                            this::onPostLikeIconClick,
                            this::onGoLikeList,
                            this::onCommentClick,
                            null,
                            onGotoPostDetail,
                            isLookShowDeletePostButton ? this::onUserDeletePostClick : null
                    ))
            );
        }
        mRecyclerView.setLayoutManager(verticalLinearLayoutManager);
        // Moves to the next page before the request. A failed request steps the counter back, so
        // that page is asked for again on the next load.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(verticalLinearLayoutManager, 20) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mCurrentPage++;
                getLooks();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecyclerView.setAdapter(mLookAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The first fetch runs here rather than in updateUI, and only while no request has
        // finished yet.
        if(!isGetData){
            getLooks();
        }

        // Reloads from page 1 when TempInformation marks a finished post creation. Every response
        // or error clears that flag again.
        if (TempInformation.isCreatePostFinish) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The reset comes before the fetch so that the response handler sees page 1 and clears the
        // old list.
        mCurrentPage = 1;
        getLooks();
    }

    protected void getLooks() {
        showLoading();
        addDisposable(mRestService.getLooks(mprefs.getToken(), mid, mCurrentPage, mFixedSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleGetLooksResponse, e -> {
                    TempInformation.isCreatePostFinish = false;
                    isGetData = true;
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    hideLoading();
                }, this::handleOnComplete, this::handleOnSubscribe)
        );
    }

    public void handleGetLooksResponse(BaseResponse<HomeLookPostResultModel> response) {
        // The response is ignored when no activity is attached, and loading then stays shown.
        if (getMyActivity() != null) {

            isGetData = true;
            TempInformation.isCreatePostFinish = false;
            // A null response or null data on page 1 shows the empty view. On later pages it
            // changes nothing, and non-null data with an empty post list does not turn the empty
            // view on.
            if (mCurrentPage == 1 && (response == null || response.data == null)) {
                mLookAdapter.setShowEmptyView(true);
                mLookAdapter.notifyDataSetChanged();
            }

            if (response != null && response.data != null) {
                if(1 == mCurrentPage){
                    mLookAdapter.clear();
                }
                ArrayList<HomeLookPostModel> list = new ArrayList<>();
                for (HomeLookPostModel item : response.data.posts) {
                    // Only posts with two or more products are shown. For example, if 5 of 12
                    // returned posts have zero or one product, the page adds only 7 rows.
                    if(item.products != null && item.products.size() > 1){
                        list.add(item);
                    }
                }
                mLookAdapter.addAll(list);
            }

            // Loading is hidden 1000 ms after the data is applied, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 1000);
        }
    }

    public void onUserDeletePostClick(int position) {
        new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .title(getString(R.string.WARNING__ARE_YOU_SURE_YOU_WANT_TO_DELETE_THIS_LOOK))
                .positiveText(getString(R.string.ALERT__OK))
                .positiveColorRes(R.color.v3_color_mainColor)
                .negativeText(getString(R.string.ALERT__CANCEL))
                .negativeColorRes(R.color.v3_color_mainColor)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (getMyActivity() != null) {
                            // The spinner is switched off at once and switched on again in a post
                            // to the view's queue, so the on state is applied on a later
                            // main-thread pass.
                            mSwipeRefreshLayout.setRefreshing(false);
                            mSwipeRefreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeRefreshLayout.setRefreshing(true);
                                }
                            });

                            // The clicked position is mapped through getRealPosition to fetch the
                            // item whose id is sent for deletion.
                            HomeLookPostModel item = mLookAdapter.getItem( mLookAdapter.getRealPosition(position));
                            MemberDM.delStories(mid, String.valueOf(item.id), new BaseDataManager.ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    // The row is removed only when the call reports true. The
                                    // empty view is shown once no items remain.
                                    if (data) {
                                        mLookAdapter.remove(position);
                                        if (mLookAdapter.getItemCount() == 0) {
                                            mLookAdapter.setShowEmptyView(true);
                                            mLookAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // The outside callback receives the clicked position even when
                                    // data was false; an exception it throws is printed and
                                    // swallowed.
                                    if(onUserDeletePostClicked != null){
                                        try {
                                            onUserDeletePostClicked.accept(position);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String e) {
                                    // On failure the list is left unchanged and only the spinner
                                    // is stopped.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });

                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();
    }



    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        // After a language change, the feed reloads from page 1.
        onRefresh();
    }
}
