/*
 * Shows a single post in a vertical list. Its arguments carry either the full serialized model,
 * which is shown at once, or only a post id, which is fetched with getPostById. Both paths end in
 * handeOnResponse. That method wraps the post in a one-item list, adds a product adapter for type
 * 20 posts, and installs a new post adapter with three holder types. Refresh always refetches by
 * id.
 */
package com.calteno.v3.app.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.decoration.GridDividerDecoration;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedKOLPreviewAllViewHolder;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedThreeViewHolder;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedTwoViewHolder;
import com.calteno.v3.app.ui.home.adapter.vh.CaltenoShopItemViewHolder;
import com.calteno.v3.app.ui.home.adapter.vh.type.HomePostsViewHolderType;
import com.calteno.v3.app.ui.home.adapter.vh.type.HomePostsViewHolderTypeKOL;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HomeLooksPreviewFragment extends BaseToolBarWithRecycleViewFragment{
    /**
     * Both factories set EXTRA_POST_ID, so getData can always refetch; EXTRA_MODEL is present only
     * when the model factory was used.
     */
    public static final String EXTRA_POST_ID = "EXTRA_POST_ID";
    public static final String EXTRA_MODEL = "EXTRA_MODEL";

    /**
     * Rebuilt on every response, so each load replaces the adapter instead of updating it.
     */
    BaseRecycleViewAdapter<HomeLookPostModel> mPostAdapter;

    /**
     * Id-only factory; updateUI will load the post from the network.
     */
    public static HomeLooksPreviewFragment getInstance(String postId) {
        HomeLooksPreviewFragment fragment = new HomeLooksPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_POST_ID, postId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment with the full model, which must be Serializable to go into the Bundle;
     * no network call is made until a refresh reloads the post by its id.
     */
    public static HomeLooksPreviewFragment getInstance(HomeLookPostModel model) {
        HomeLooksPreviewFragment fragment = new HomeLooksPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_MODEL, model);
        bundle.putString(EXTRA_POST_ID, String.valueOf(model.id));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // Wraps the passed model in a BaseResponse so it follows the same handeOnResponse path as
        // a network result; hideLoading at the start of that handler matches the showLoading here.
        if(getArguments().containsKey(EXTRA_MODEL)){
            showLoading();
            BaseResponse<HomeLookPostModel> response=new BaseResponse<>();
            response.data= (HomeLookPostModel) getArguments().getSerializable(EXTRA_MODEL);
            handeOnResponse(response);
        }else {
            getData();
        }
    }

    /**
     * Requests the post with the stored token. The subscription is bound to the DESTROY event and
     * registered with addDisposable. Work runs on the io scheduler and results return on the main
     * thread, because the handlers touch views.
     */
    protected void getData() {
        showLoading();
        addDisposable(
                mRestService.getPostById(mprefs.getToken(), getArguments().getString(EXTRA_POST_ID))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handeOnResponse, this::handleOnError, this::handleOnComplete,
                                this::handleOnSubscribe)

        );
    }

    /**
     * Expects response.data to be non-null; a null payload throws at the type check below.
     */
    public void handeOnResponse(BaseResponse<HomeLookPostModel> response) {
        hideLoading();
        ArrayList<HomeLookPostModel> mList = new ArrayList<>();

        // Only type 20 posts get a product adapter, stored on the model itself so the post's
        // holder can reach it; taps on items go to onProductClick.
        if (response.data.calteno_post_type == 20) {
            response.data.mProductAdapter = new BaseRecycleViewAdapter<>(
                    getMyActivity(),
                    response.data.products,
                    new ClassViewHolderType(
                            CaltenoShopItem.class,
                            R.layout.v3_home_item_type_14_or_15_item,
                            CaltenoShopItemViewHolder::new
                    )
            );
            response.data.mProductAdapter.setOnItemClick(this::onProductClick);
        }
        // The list always holds exactly this one post.
        mList.add(response.data);
        // This divider goes only to the KOL preview holder below.
        GridDividerDecoration gridDividerDecoration = new GridDividerDecoration(getActivity(), R.dimen.default_1);
        gridDividerDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.v3_divider_f2f2f2));

        // Registers three holder types: the first two take the numbers 2 and 3 with FeedTwo and
        // FeedThree layouts and null in one callback slot, and the KOL type gets its own layout
        // and the divider. Which type matches the post is decided inside those type classes.
        mPostAdapter = new BaseRecycleViewAdapter<>(getActivity(), mList,
                new HomePostsViewHolderType(HomeLookPostModel.class, 2, R.layout.v3_view_feed_two, view -> new FeedTwoViewHolder(view, true,
                        this::onTargetUserProfileClick,
                        this::onUserReportPostClick,
                        this::onUserFollowClick,
                        this::onPostLikeIconClick,
                        this::onGoLikeList,
                        this::onCommentClick, null, this::onProductClick)),
                new HomePostsViewHolderType(HomeLookPostModel.class, 3, R.layout.v3_view_feed_three, view -> new FeedThreeViewHolder(view, true,
                        this::onTargetUserProfileClick,
                        this::onUserReportPostClick,
                        this::onUserFollowClick,
                        this::onPostLikeIconClick,
                        this::onGoLikeList,
                        this::onCommentClick, null, this::onProductClick)),
                new HomePostsViewHolderTypeKOL(HomeLookPostModel.class, R.layout.v3_view_feed_kol_preview_all,
                        view -> new FeedKOLPreviewAllViewHolder(view, true,
                                this::onTargetUserProfileClick,
                                this::onUserReportPostClick,
                                this::onUserFollowClick,
                                this::onPostLikeIconClick,
                                this::onGoLikeList,
                                this::onCommentClick,
                                gridDividerDecoration)));

        // The layout manager and adapter are set anew on each response.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMyActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPostAdapter);
    }

    @Override
    public void onRefresh() {
        // Refetches by id even when a model was passed in, replacing the shown data.
        getData();
    }

    /**
     * Reads AppManager.sUserData, not DataRepository. Guests always open the author's profile;
     * signed-in users open it only when the author id differs from their own mid, so tapping your
     * own post does nothing.
     */
    public void onTargetUserProfileClick(HomeLookPostModel postModel){
        int userId = postModel.member.id;
        if(AppManager.sUserData.isGuest){
            CaltenoUserDetailActivity.start(getActivity(), String.valueOf(userId));
        }
        else{
            if(AppManager.sUserData.mid != userId){
                CaltenoUserDetailActivity.start(getActivity(), String.valueOf(userId));
            }
        }
    }

    public void onProductClick(CaltenoShopItem caltenoShopItem) {
        // Sends the shop id as a string, null as the middle argument, and the item's override
        // link.
        ProductDetailActivity.start(getActivity(), String.valueOf(caltenoShopItem.shopid), null, caltenoShopItem.override_shop_link);
    }
}
