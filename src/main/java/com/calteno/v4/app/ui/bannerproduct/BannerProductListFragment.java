/*
 * Lists the products of one home banner, fetched by its key, in a two-column grid under a
 * full-width banner header. updateUI resets the filter and starts the banner request. On success,
 * a banner marked for the browser opens its URL and closes the screen. Otherwise the banner's
 * comma-separated product ids become the filter, and bindEvents and fetchData(1) start loading
 * pages. Each page arrives in vaderGetProductsOnSuccess, which replaces the list on page 1,
 * appends later pages and advances mNextPage, and scrolling near the end requests mNextPage.
 */
package com.calteno.v4.app.ui.bannerproduct;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calteno.app.R;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.model.v3.HomeBanner;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v3.app.ui.shared.VaderProductListItemViewHolder;
import com.calteno.v4.app.ui.bannerproduct.adapter.BannerProductAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Use the {@link BannerProductListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BannerProductListFragment extends SearchResultFragment {
    public static final String EXTRA_BANNER_KEY = "EXTRA_BANNER_KEY";

    private HomeBanner mHomeBanner;
    private BannerProductAdapter mBannerProductAdapter;

    public static BannerProductListFragment newInstance(String bannerKey) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_BANNER_KEY, bannerKey);
        BannerProductListFragment fragment = new BannerProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void updateUI() {
        // A new filter on each call drops any ids or choices left from an earlier load before the
        // banner is fetched again.
        mProductFilter = new VaderProductFilter();
        updateBackButton();
        initFilter();
        Bundle args = getArguments();
        if (args != null) {
            String bannerKey = args.getString(EXTRA_BANNER_KEY);
            // Without a key no request is made and the list stays empty.
            if (bannerKey != null) {
                getBannerWithKey(bannerKey);
            }
        }
    }

    @Override
    public void setRecycleViewAdapter() {
        mRecyclerView.setAdapter(mBannerProductAdapter);
        // The listener is created only once, so its paging state is kept across calls.
        if (scrollListener == null) {
            scrollListener = new EndlessRecyclerViewScrollListener(mGridLayoutManager, 20) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Load-more is skipped while a refresh is running, so a page request never
                    // overlaps it.
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        fetchData(mNextPage);
                    }
                }
            };
        }
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void initGridLayoutManager() {
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the banner header and spans both columns. Every other item takes
                // one column, so positions 1 and 2 share the second row.
                return position == 0 ? mGridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void initVaderProductListAdapter() {
        // Nothing is built until getBannerOnSuccess has stored mHomeBanner, because the header
        // needs the banner's title, description and image.
        if (mHomeBanner != null) {
            mBannerProductAdapter = new BannerProductAdapter(getActivity(), mHomeBanner,
                    new ClassViewHolderType<>(VaderProduct.class, R.layout.view_product_list_item, view ->
                            new VaderProductListItemViewHolder(view, this::didLikeProduct, this::didTapTerms)));
            mBannerProductAdapter.setOnItemClick(new Consumer<VaderProduct>() {
                @Override
                public void accept(VaderProduct product) throws Exception {
                    ProductDetailActivity.start(getMyActivity(), String.valueOf(product.id), null);
                }
            });
        }
    }

    private void getBannerWithKey(String aBannerKey) {
        // The request is tracked with the fragment's disposables and stops at DESTROY. It runs on
        // the io scheduler and delivers its results on the main thread, where the views are
        // updated.
        addDisposable(
                mRestService.getBannerDetail(aBannerKey)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::getBannerOnSuccess, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe)
        );
    }

    private void getBannerOnSuccess(BaseResponse<HomeBanner> response) {
        hideLoading();
        if (response != null && response.data != null) {
            HomeBanner banner = response.data;
            // A banner marked for the browser has its URL opened through the event bus instead of
            // listing products, and the screen is closed.
            if (banner.isGotoWebBrowser()) {
                EventBus.getDefault().post(new OpenUrlEvent(response.data.url));
                getActivity().onBackPressed();
            } else {
                // product_list is split on commas, so "12,34,56" gives the ids "12", "34" and
                // "56". Copying them into a new ArrayList makes the list resizable, unlike the
                // fixed-size list that Arrays.asList returns.
                ArrayList<String> productIds = new ArrayList<String>(Arrays.asList(banner.product_list.split(",")));
                mProductFilter.setProductIds(productIds);
                // The banner's products, for the filter dialog's choices.
                mBaseProductFilter = (VaderProductFilter) mProductFilter.clone();
                // From here on initVaderProductListAdapter can build the adapter, because the
                // banner is now set.
                mHomeBanner = banner;
                bindEvents();
                fetchData(1);
            }
        }
    }

    @Override
    protected void vaderGetProductsOnSuccess(ArrayList<VaderProduct> listProducts) {
        // An empty first page clears the list and shows the empty state.
        if (getMyActivity() != null && !getMyActivity().isFinishing() && listProducts.size() == 0 && mNextPage == 1) {
            mBannerProductAdapter.setShowEmptyView(true);
            mBannerProductAdapter.clear();
            mBannerProductAdapter.notifyDataSetChanged();
        }
        // An empty later page changes nothing and does not advance mNextPage.
        if (getMyActivity() != null && !getMyActivity().isFinishing() && listProducts.size() > 0) {
            setProductReady(true);

            if (mNextPage == 1) {
                mBannerProductAdapter.setShowEmptyView(true);
                mBannerProductAdapter.clear();
                mBannerProductAdapter.notifyDataSetChanged();
                // Resetting the listener after a fresh page 1 lets endless scrolling count from
                // the new list, not from the old one.
                scrollListener.resetState();
            }
            mBannerProductAdapter.addAll(listProducts);
            // mNextPage advances only after a non-empty page. For example, after page 1 is added
            // it becomes 2, and the next load-more requests page 2.
            mNextPage++;
        }
    }
}
