/*
 * Loads one member's home components from the REST service and shows them as a vertical list of
 * cards, with a view holder chosen by each component's type. updateUI reads the member id from the
 * arguments, builds the list adapter, wires endless scrolling and starts the first request.
 * getHomeComponentsOnSuccess then replaces the list's contents and, using each component's
 * component_id, attaches a nested adapter for its images or products. Taps on slider, square,
 * banner and post images go to the callback given to newInstance, and product taps open the
 * product detail screen. Product adapters from the latest load are kept so that like-change events
 * from the event bus can update every one of them.
 */
package com.calteno.v3.app.ui.me;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.fragments.dialog.PromotionTagTermsDialog;
import com.calteno.v2.app.bus.UpdateMPProductLikeEvent;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.v3.MemberHomeComponent;
import com.calteno.v3.app.model.v3.MemberHomeComponentImage;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.Constants;
import com.calteno.v3.app.ui.common.adapter.ProductListAdapter;
import com.calteno.v3.app.ui.me.adapter.HomeComponent1ViewPagerAdapter;
import com.calteno.v3.app.ui.me.adapter.HomeComponentPostAdapter;
import com.calteno.v3.app.ui.me.adapter.HomeComponentRectangleAdapter;
import com.calteno.v3.app.ui.me.adapter.MarketplaceHomeAdapter;
import com.calteno.v3.app.ui.me.viewholder.HomeTabComponentSquareViewHolder;
import com.calteno.v3.app.ui.me.viewholder.HomeTabViewHolderComponentBannerOrSquare;
import com.calteno.v3.app.ui.me.viewholder.HomeTabViewHolderComponentPost;
import com.calteno.v3.app.ui.me.viewholder.HomeTabViewHolderComponentSilder;
import com.calteno.v3.app.ui.me.viewholder.HomeTabViewHolderComponentTwoProduct;
import com.calteno.v3.app.ui.me.viewholder.HomeTabViewHolderComponentYoutube;
import com.calteno.v3.app.ui.me.viewholder.ProductItemViewHolder;
import com.calteno.v3.app.ui.me.viewholder.type.MarketPlaceHomeViewHolderType;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMeHomeFragment extends HomeViewPagerContentBaseFragment {
    private MarketplaceHomeAdapter mMarketplaceHomeAdapter;
    private String mMemberId;
    /**
     * Receives the image tapped in a slider, square, banner or post component. When it is null,
     * slider, banner and post taps are dropped after the lookup.
     */
    Consumer<MemberHomeComponentImage> onMemberHomeComponentImageClick;
    RecyclerView.OnScrollListener onScrollListener;
    /**
     * Holds only the product adapters built for two-product components in the latest successful
     * response. It is replaced on every load, so like events reach only adapters from the newest
     * list.
     */
    private ArrayList<ProductListAdapter> mProductListAdapters = new ArrayList<>();

    /**
     * The member id goes into the arguments, so a fragment that the system recreates asks for the
     * same member's components. The callbacks are plain fields.
     */
    public static HomeMeHomeFragment newInstance(int position, String memberId, Consumer<MemberHomeComponentImage> onMemberHomeComponentImageClick, RecyclerView.OnScrollListener onScrollListener) {
        HomeMeHomeFragment fragment = new HomeMeHomeFragment();
        // Unlike the member id, position is set as a plain field and not stored in the arguments.
        fragment.position = position;
        Bundle args = new Bundle();
        args.putString(HomeNormalMemberProfileFragment.TARGET_ID, memberId);
        fragment.setArguments(args);
        fragment.onMemberHomeComponentImageClick = onMemberHomeComponentImageClick;
        fragment.onScrollListener = onScrollListener;
        return fragment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Requires creation through newInstance; otherwise getArguments() returns null and this
        // line throws.
        mMemberId = getArguments().getString(HomeNormalMemberProfileFragment.TARGET_ID);

        // Each MarketPlaceHomeViewHolderType pairs a type constant with a layout and a view holder
        // factory. Banner and square share one layout and one holder class, while post and
        // two-product share one layout but use different holders.
        mMarketplaceHomeAdapter = new MarketplaceHomeAdapter(
                getActivity(),
                new ArrayList<>(),
                new MarketPlaceHomeViewHolderType(MemberHomeComponent.class, Constants.HOME_TAB_TYPE_SLIDER, R.layout.v3_mp_home_item_type_silder, view -> new HomeTabViewHolderComponentSilder(view)),
                new MarketPlaceHomeViewHolderType(MemberHomeComponent.class, Constants.HOME_TAB_TYPE_BANNER, R.layout.v3_home_item_type_1000, view -> new HomeTabViewHolderComponentBannerOrSquare(view)),
                new MarketPlaceHomeViewHolderType(MemberHomeComponent.class, Constants.HOME_TAB_TYPE_SQUARE, R.layout.v3_home_item_type_1000, view -> new HomeTabViewHolderComponentBannerOrSquare(view)),
                new MarketPlaceHomeViewHolderType(MemberHomeComponent.class, Constants.HOME_TAB_TYPE_POST, R.layout.v3_mp_home_item_type_post_banner_square, view -> new HomeTabViewHolderComponentPost(view)),
                new MarketPlaceHomeViewHolderType(MemberHomeComponent.class, Constants.HOME_TAB_TYPE_YOUTUBE, R.layout.v3_mp_home_item_type_youtube, view -> new HomeTabViewHolderComponentYoutube(view)),
                new MarketPlaceHomeViewHolderType(MemberHomeComponent.class, Constants.HOME_TAB_TYPE_TWO_PRODUCT, R.layout.v3_mp_home_item_type_post_banner_square, view -> new HomeTabViewHolderComponentTwoProduct(view))
        );
        mRecyclerView.setLayoutManager(verticalLinearLayoutManager);
        // Loads are skipped while pull-to-refresh is running. The page argument is not used: every
        // load asks again for the member's full component list, and the success handler clears
        // before adding, so the list is replaced rather than appended.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(verticalLinearLayoutManager, 20) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if(!mSwipeRefreshLayout.isRefreshing()){
                    getHomeComponents();
                }
            }
        });
        mRecyclerView.setAdapter(mMarketplaceHomeAdapter);

        getHomeComponents();
    }


    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. The
     * subscription ends at the fragment's DESTROY event, and errors, completion and subscription
     * go to the base class handlers.
     */
    protected void getHomeComponents() {
        showLoading();
        addDisposable(mRestService.getMemberHomeComponents(mprefs.getToken(), mMemberId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> getHomeComponentsOnSuccess(response), this::handleOnError, this::handleOnComplete, this::handleOnSubscribe)
        );
    }

    private void getHomeComponentsOnSuccess(BaseResponse<ArrayList<MemberHomeComponent>> response) {
        // Reset before the activity check, so even a discarded response stops like events from
        // reaching the previous product adapters.
        mProductListAdapters = new ArrayList<>();
        // With no activity attached, the response is dropped, but loading is still hidden below.
        if (getMyActivity() != null) {
            // The empty view is switched off around clear() and switched back on before items are
            // added, so an empty response.data leaves the list empty with the empty view enabled.
            mMarketplaceHomeAdapter.setShowEmptyView(false);
            mMarketplaceHomeAdapter.clear();
            mMarketplaceHomeAdapter.setShowEmptyView(true);
            // Assumes response.data is non-null; a null list throws here.
            for (MemberHomeComponent component : response.data) {
                int component_id = component.component_id;
                // Each type constant is checked against component_id with containsIntArray.
                // Branches are tried in the order slider, square, banner, post, two-product, the
                // first match wins, and an id matching none gets no nested adapter.
                if(mUtils.containsIntArray(Constants.HOME_TAB_TYPE_SLIDER, component_id)){
                    // The slider adapter is built from the whole component. A tap resolves the
                    // image at the tapped position in that adapter.
                    component.mHomeComponent1ViewPagerAdapter = new HomeComponent1ViewPagerAdapter(getContext(), component);
                    component.mHomeComponent1ViewPagerAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            MemberHomeComponentImage item = component.mHomeComponent1ViewPagerAdapter.getItem(position);
                            if(onMemberHomeComponentImageClick != null){
                                // Consumer.accept declares Exception, so the call is wrapped; a
                                // failure in the callback is printed and swallowed, not rethrown.
                                try {
                                    onMemberHomeComponentImageClick.accept(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }else if(mUtils.containsIntArray(Constants.HOME_TAB_TYPE_SQUARE, component_id)){
                    // The square adapter is the fully qualified base adapter class, not the
                    // imported BaseRecycleViewAdapter. It binds component.images directly and
                    // hands the callback over as it is, even when it is null.
                    component.mSquareAdapter = new com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter<>(getMyActivity(),
                            component.images,
                            new ClassViewHolderType(MemberHomeComponentImage.class, R.layout.v3_mp_home_item_type_square_item, view -> new HomeTabComponentSquareViewHolder(view)));
                    component.mSquareAdapter.setOnItemClick(onMemberHomeComponentImageClick);
                }else if(mUtils.containsIntArray(Constants.HOME_TAB_TYPE_BANNER, component_id)){
                    // Banner components pass both their image list and the component itself to the
                    // rectangle adapter.
                    component.mHomeComponentRectangleAdapter = new HomeComponentRectangleAdapter(getMyActivity(), component.images, component);
                    component.mHomeComponentRectangleAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            MemberHomeComponentImage item = component.mHomeComponentRectangleAdapter.getItem(position);
                            if(onMemberHomeComponentImageClick != null){
                                try {
                                    onMemberHomeComponentImageClick.accept(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }else if(mUtils.containsIntArray(Constants.HOME_TAB_TYPE_POST, component_id)){
                    // Post components use exactly the first two images. With fewer than two,
                    // get(1) throws IndexOutOfBoundsException, and any images after the second are
                    // ignored.
                    ArrayList<MemberHomeComponentImage> list = new ArrayList<>(2);
                    list.add(component.images.get(0));
                    list.add(component.images.get(1));
                    component.mHomeComponentPostAdapter = new HomeComponentPostAdapter(getMyActivity(), list, component);
                    component.mHomeComponentPostAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            MemberHomeComponentImage item = component.mHomeComponentPostAdapter.getItem(position);
                            if(onMemberHomeComponentImageClick != null){
                                try {
                                    onMemberHomeComponentImageClick.accept(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }else if(mUtils.containsIntArray(Constants.HOME_TAB_TYPE_TWO_PRODUCT, component_id)){
                    // Collects each image's product in image order; an image with no product adds
                    // a null entry.
                    ArrayList<CaltenoShopItem> list = new ArrayList<>();
                    for (MemberHomeComponentImage image : component.images) {
                        list.add(image.product);
                    }
                    component.mProductListAdapter = new ProductListAdapter(getActivity(),
                            list,
                            new ClassViewHolderType(CaltenoShopItem.class, R.layout.view_product_item, view -> new ProductItemViewHolder(view, this::onProductLikeClick, new ProductItemViewHolder.OnPromotionClickListener() {
                                @Override
                                public void onPromotionClick(String tag) {
                                    if (getActivity() != null) {
                                        PromotionTagTermsDialog.show(tag, getActivity().getSupportFragmentManager());
                                    }
                                }
                            }))
                    );
                    component.mProductListAdapter.setOnItemClick(new Consumer<CaltenoShopItem>() {
                        @Override
                        public void accept(CaltenoShopItem item) throws Exception {
                            // The numeric product id is passed as a string, with null as the third
                            // argument.
                            ProductDetailActivity.start(getMyActivity(), String.valueOf(item.calteno_product_id), null);
                        }
                    });
                    // Registers this adapter so that onMessageEvent can update its like state.
                    mProductListAdapters.add(component.mProductListAdapter);
                }
            }
            // Components are added only after every nested adapter is attached, so view holders
            // find their adapters when they bind.
            mMarketplaceHomeAdapter.addAll(response.data);
        }
        hideLoading();
    }


    /**
     * Delivered on the main thread, so adapter updates happen on the UI thread. Each product
     * adapter from the latest load receives the event's saved flag for its product id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMPProductLikeEvent event) {
        if (mProductListAdapters != null) {
            for (ProductListAdapter adapter : mProductListAdapters) {
                adapter.updateItemLike(event.saved, event.id);
            }
        }
    }
}
