/*
 * Shows one look (a post) picked by the post id in the arguments: its image, description, product
 * grid, author, like, follow, share and comment actions, plus a two-column grid of related looks
 * that loads more pages as the scroll view reaches its bottom. updateUI wires the toolbar, the
 * scroll listener and the like button, then starts the detail request and the first related-page
 * request together. Each Retrofit callback hides the shared progress bar and passes the response
 * to onLookDetailResponse or onRelatedPostResponse, which fill the views and update data, adapter,
 * page and loadMore. Tapping a related look or the author posts an EventBus event that adds
 * another fragment into the child container.
 */
package com.calteno.v4.app.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppPref;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloLook;
import com.calteno.model.kylo.KyloProduct;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment;
import com.calteno.v4.app.ui.ItemOffsetDecoration;
import com.calteno.v4.app.ui.home.adapter.SingleItemAdapter;
import com.calteno.v4.app.ui.home.adapter.vh.LookSuggestListViewHolder;
import com.calteno.v4.app.ui.home.dialog.CommentDialogFragment;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeLooksPreviewFragment extends BaseFragment {
    /**
     * Argument key for the int post id; both requests read it back and send it as a string.
     */
    public static final String EXTRA_POST_ID = "EXTRA_POST_ID";
    @BindView(R.id.ivShopBanner)
    DynamicHeightImageView ivShopBanner;
    @BindView(R.id.llLike)
    RelativeLayout likeButton;
    @BindView(R.id.ivLike)
    ImageView imgLike;
    @BindView(R.id.llShare)
    RelativeLayout shareButton;
    @BindView(R.id.tvFollow)
    FWTextView followButton;
    @BindView(R.id.llFollow)
    LinearLayout llFollow;
    @BindView(R.id.tvUserMsg)
    FWTextView userMsg;
    @BindView(R.id.llComment)
    RelativeLayout commentButton;
    @BindView(R.id.ivUser)
    FWCircleImageView ivUser;
    @BindView(R.id.tvInfluencersName)
    FWTextView tvUserName;
    @BindView(R.id.rvItemList)
    RecyclerView rvShopItem;
    @BindView(R.id.rvRelatedShop)
    RecyclerView rvRelatedShop;
    @BindView(R.id.progressbar)
    CircleProgressBar mProgressbar;
    @BindView(com.facebook.R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.tvShopTitle)
    FWTextView tvShopTitle;

    /**
     * Created from the first non-empty related page and reused afterwards, so later pages are
     * appended instead of replacing the list.
     */
    BaseRecycleViewAdapter adapter;

    /**
     * Detail of the shown look; it stays null until a detail response with data arrives, which is
     * why the like handler checks it first.
     */
    KyloLook data;
    SquareToolbarMenuButton backButton;

    int visibleItemCount = 0;
    int totalItemCount = 0;
    int pastVisiblePosition = 0;
    /**
     * loadMore and page form the paging cursor for related looks: page starts at 1, and each
     * response with pagination sets page to the server's current page plus one and loadMore to its
     * next-page flag.
     */
    boolean loadMore = true;
    int page = 1;
    likePostListener likePostlistener;

    public HomeLooksPreviewFragment() {
    }

    /**
     * Lets the opener learn of a like toggle, with the post id and the new liked state.
     */
    public interface likePostListener {
        void onLike(int id, boolean like);
    }

    public static HomeLooksPreviewFragment getInstance(int idPost) {
        return getInstance(idPost, null);
    }

    /**
     * The listener is held only in the instance field; only the post id goes into the argument
     * Bundle.
     */
    public static HomeLooksPreviewFragment getInstance(int idPost, likePostListener onComplete) {
        HomeLooksPreviewFragment f = new HomeLooksPreviewFragment();
        Bundle b = new Bundle();
        b.putInt(EXTRA_POST_ID, idPost);
        f.setArguments(b);
        f.likePostlistener = onComplete;
        return f;
    }

    /**
     * Overrides the base fragment's UI hook; the scroll listener and the like handler are attached
     * before either request starts.
     */
    @Override
    protected void updateUI() {
        super.updateUI();

        Drawable backIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_toolbar_btn_back);
        backButton = new SquareToolbarMenuButton(getMyActivity());
        backButton.setImageDrawable(backIcon);
        backButton.setOnClickListener(view -> getActivity().onBackPressed());
        addCustomMenuLeft(backButton);


        GridLayoutManager mLayoutManagerRelatedPost = new GridLayoutManager(getContext(), 2);
        rvRelatedShop.setLayoutManager(mLayoutManagerRelatedPost);
        // Nested scrolling is off because the outer NestedScrollView does the scrolling, and its
        // listener below, not the RecyclerView, drives paging.
        rvRelatedShop.setNestedScrollingEnabled(false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_8);
        rvRelatedShop.addItemDecoration(new ItemOffsetDecoration(spacing));
        rvRelatedShop.setHasFixedSize(false);

        // Load the next page of related looks when scrolled to the bottom
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // Fires only when scrolling down and the bottom of the last child is reached: with
                // content 3000 px tall and a 1000 px viewport, any downward scroll with scrollY of
                // 2000 or more triggers it.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                    visibleItemCount = mLayoutManagerRelatedPost.getChildCount();
                    totalItemCount = mLayoutManagerRelatedPost.getItemCount();
                    pastVisiblePosition = mLayoutManagerRelatedPost.findFirstVisibleItemPosition();

                    // The progress bar's visibility serves as the in-flight guard, so a visible
                    // spinner from any request skips this page load.
                    if (mProgressbar.getVisibility() == View.GONE) {
                        getRelateData();
                    }
                }
            }


        });
        // Detail and the first related page are requested at once; whichever callback runs first
        // hides the shared spinner.
        getLookDetail();

        getRelateData();


        // Toggles liked locally and updates the icon before the request is sent, then tells the
        // listener the new state.
        likeButton.setOnClickListener(view -> {
            if (data != null) {
                data.liked = !data.liked;
                setLikeButton(data.liked);
                PostDM.Companion.getInstance().likeOrUnLikePost(data.liked, "" + data.id);
                if (likePostlistener != null)
                    likePostlistener.onLike(data.id, data.liked);

            }
        });
    }

    private void setLikeButton(boolean liked) {
        // Callbacks can arrive after the fragment has left its activity, so the icon is not set
        // without one.
        if (getActivity() == null) return;
        imgLike.setImageDrawable(ContextCompat.getDrawable(getActivity(), liked ? R.drawable.ic_action_like_orange : R.drawable.ic_action_like_grey));
    }

    protected void getRelateData() {
        if (getArguments() != null && getArguments().containsKey(EXTRA_POST_ID)) {
            // Once a response reports no next page, further scroll triggers make no request.
            if (loadMore) {
                showLoading();
                String postId = String.valueOf(getArguments().getInt(EXTRA_POST_ID));
                // Requests 12 related looks for the current page value.
                PostDM.Companion.getInstance().getRelatedPostList(postId, page, 12, new Callback<V4BaseResponse<ArrayList<KyloLook>>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Response<V4BaseResponse<ArrayList<KyloLook>>> response) {
                        hideLoading();
                        onRelatedPostResponse(response);
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<ArrayList<KyloLook>>> call, Throwable t) {
                        hideLoading();
                    }
                });
            }
        }
    }

    protected void getLookDetail() {
        if (getArguments() != null && getArguments().containsKey(EXTRA_POST_ID)) {
            String postId = String.valueOf(getArguments().getInt(EXTRA_POST_ID));
            showLoading();
            PostDM.Companion.getInstance().getPostDetail(postId, new Callback<V4BaseResponse<KyloLook>>() {
                @Override
                public void onResponse(Call<V4BaseResponse<KyloLook>> call, Response<V4BaseResponse<KyloLook>> response) {
                    hideLoading();
                    onLookDetailResponse(response);


                }

                @Override
                public void onFailure(Call<V4BaseResponse<KyloLook>> call, Throwable t) {
                    hideLoading();
                }
            });
        }
    }

    public void onLookDetailResponse(Response<V4BaseResponse<KyloLook>> response) {
        // Ignores responses with no body or data, and any that arrive after the fragment is
        // detached.
        if (response != null && response.body() != null && response.body().data != null && getActivity() != null) {
            data = response.body().data;

            // set data
            setLikeButton(response.body().data.liked);
            ivShopBanner.setImageUrl(data.image);
            userMsg.setText(data.description);
            // Products are laid out four per row with a 4-unit spacing decoration.
            int spanCount = 4;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            int spacing = getResources().getDimensionPixelSize(R.dimen.default_4);
            rvShopItem.addItemDecoration(new ItemOffsetDecoration(spacing));
            rvShopItem.setLayoutManager(gridLayoutManager);
            rvShopItem.setAdapter(new SingleItemAdapter(data.products));

            if (data.member != null) {
                setFollowButton(data.member.isFollowing);
                ivUser.setImageUrl(data.member.profileImageURL);
                ivUser.setOnClickListener(view -> {
                    // Opens the author's profile by posting an add-fragment event for the child
                    // container.
                    EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(HomeNormalMemberProfileFragment.newInstance(String.valueOf(data.member.id)), getChildFragmentManager(), R.id.child_fragment_container));
                });
                tvUserName.setText(data.member.name.toUpperCase());
                mToolBarLogo.setVisibility(View.GONE);
                mActionBarTitle.setVisibility(View.VISIBLE);
                mActionBarTitle.setText(data.member.name);
                llFollow.setOnClickListener(view -> {
                    // Guests are sent to sign up or log in instead; for others the follow state
                    // flips locally and the button updates before the follow request is sent.
                    if (!DataRepository.sUserData.isGuest) {
                        data.member.isFollowing = !data.member.isFollowing;
                        setFollowButton(data.member.isFollowing);
                        MemberNewDM.Companion.getInstance().followMember(data.member.isFollowing, data.member.id, AppPref.getToken());
                    } else {
                        EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
                    }

                });
            }

            // The share handler is attached only when the look has a link, which becomes the
            // shared text under a chooser.
            if (data.link != null) {
                shareButton.setOnClickListener(view -> {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.calteno_share_title));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, data.link);
                    startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.ALERT__SHARE_LINK)));
                });
            }
            // The comment dialog receives the whole look and is shown in the activity's fragment
            // manager.
            commentButton.setOnClickListener(view -> CommentDialogFragment.newInstance(data).show(getActivity().getSupportFragmentManager(), ""));
        }
    }

    /**
     * Not following shows a black bubble with white "follow"; following shows a grey border with
     * the following label in black lowercase.
     */
    private void setFollowButton(boolean isFollow) {
        if (!isFollow) {
            llFollow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.black_bubble));
            followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            followButton.setText(getString(R.string.follow));
        } else {
            llFollow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_grey));
            followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            String str = getString(R.string.TAB__FOLLOWING);
            followButton.setText(str.toLowerCase());
        }
    }

    public void onRelatedPostResponse(Response<V4BaseResponse<ArrayList<KyloLook>>> response) {
        if (response != null && response.body() != null) {

            // An empty or null page leaves the adapter untouched, but pagination below is still
            // applied.
            if (response.body().data != null && response.body().data.size() > 0) {
                if (adapter == null) {
                    adapter = new BaseRecycleViewAdapter<>(getMyActivity(), (List) response.body().data, new ClassViewHolderType(KyloProduct.class, R.layout.v4_preview_shop_item, LookSuggestListViewHolder::new));
                    adapter.setOnItemClick(o -> {
                        KyloLook look = (KyloLook) o;
                        // Tapping a related look opens a new preview of that look, without a like
                        // listener, in the child container.
                        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(getInstance(look.id), getChildFragmentManager(), R.id.child_fragment_container));
                    });
                    rvRelatedShop.setAdapter(adapter);
                } else {
                    adapter.addAll(response.body().data);
                }

            }
            // Without pagination in the body, page and loadMore keep their previous values.
            if (response.body().pagination != null) {
                loadMore = response.body().pagination.hasNextPage;
                page = response.body().pagination.currentPage + 1;
            }
        }
    }

    /**
     * Both requests share this one spinner, so showing or hiding it affects the paging guard.
     */
    @Override
    protected void showLoading() {
        mProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        mProgressbar.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        // Layout inflated for this fragment; every id bound in the view binding must exist in it.
        return R.layout.v4_look_influencer_preview_fragment;
    }

}
