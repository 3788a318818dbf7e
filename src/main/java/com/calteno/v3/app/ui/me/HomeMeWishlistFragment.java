/*
 * Shows a member's wishlist as a paged grid of two columns. updateUI creates the adapter and calls
 * clearDataAndReload. fetchData requests wishlist page mNextPage for memberId, and its success
 * callback feeds vaderGetProductsOnSuccess. On page 1 that method replaces the list and installs
 * an endless scroll listener that requests later pages; each non-empty page is appended and
 * advances mNextPage. Liking a product updates its like status and reloads the whole list from
 * page 1.
 */
package com.calteno.v3.app.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.model.vader.VaderProduct;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.decoration.GridSpaceItemDecoration;
import com.calteno.v3.app.ui.me.adapter.ProductAdapter;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.shared.VaderProductListItemViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Wishlist
 */
public class HomeMeWishlistFragment extends HomeViewPagerContentBaseFragment {

    /**
     * Next wishlist page to request; 1 means the next response clears the list and a non-empty
     * one attaches the scroll listener.
     */
    protected int mNextPage = 1;

    private GridSpaceItemDecoration mGridSpaceItemDecoration;
    private DividerItemDecoration mDividerItemDecoration;
    protected ProductAdapter mProductAdapter;
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;
    /**
     * Set by newInstance; every wishlist request uses it.
     */
    private int memberId = 0;

    /**
     * Integer.parseInt throws NumberFormatException when memberId is null or not a decimal
     * integer.
     */
    public static HomeMeWishlistFragment newInstance(String memberId, RecyclerView.OnScrollListener onScrollListener) {
        HomeMeWishlistFragment detailFragment = new HomeMeWishlistFragment();
        detailFragment.memberId = Integer.parseInt(memberId);
        detailFragment.onScrollListener = onScrollListener;
        return detailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mGridLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        // Position 0 takes both columns, as does every position while the adapter is empty; other
        // items take one. The lookup reads mProductAdapter, which updateUI assigns.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0 || mProductAdapter.getItemCount() == 0) ?
                        mGridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the base class tears down the view.
        mRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        // Decorations are created once; removing both before adding keeps a single spacing
        // decoration on repeated binds.
        if (mGridSpaceItemDecoration == null) {
            mGridSpaceItemDecoration = new GridSpaceItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.default_2));
        }

        if (mDividerItemDecoration == null) {
            mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                    this.verticalLinearLayoutManager.getOrientation());
        }

        mRecyclerView.removeItemDecoration(mGridSpaceItemDecoration);
        mRecyclerView.removeItemDecoration(mDividerItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpaceItemDecoration);
    }

    @Override
    protected void updateUI() {
        this.toolbar.setVisibility(View.GONE);

        // A null is passed where the product list passes its filter-dialog callback.
        this.mProductAdapter = new ProductAdapter(getMyActivity(), null, new ArrayList<>(),
                new ClassViewHolderType(VaderProduct.class, R.layout.view_product_list_item,
                        (view) -> new VaderProductListItemViewHolder(view, this::didLikeProduct,
                                this::didTapTerms)));
        // The empty view stays off until the first page arrives, so no empty state shows while
        // loading.
        this.mProductAdapter.setShowEmptyView(false);

        mProductAdapter.setOnItemClick(new Consumer<VaderProduct>() {
            @Override
            public void accept(VaderProduct vaderProduct) throws Exception {
                // The product id is passed to the detail screen as a decimal string.
                ProductDetailActivity.start(getMyActivity(), String.valueOf(vaderProduct.id), null);
            }
        });

        mRecyclerView.setAdapter(this.mProductAdapter);
        // Resets mNextPage to 1 before the first request, so the response replaces the list.
        clearDataAndReload();
    }

    /**
     * The loading indicator is shown here and hidden by both callbacks. A failure leaves the list
     * and mNextPage unchanged. The lambdas return null to satisfy the callback's return type.
     */
    protected void fetchData(int page) {
        showLoading();
        VaderAPIService.Companion.getInstance().getWishListProducts(memberId, 0, page,
                aVoid -> {
                    vaderGetProductsOnSuccess(aVoid);
                    hideLoading();
                    return null;
                },
                throwable -> {
                    hideLoading();
                    return null;
                });
    }

    protected void clearDataAndReload() {
        mNextPage = 1;
        fetchData(1);
    }

    protected void vaderGetProductsOnSuccess(ArrayList<VaderProduct> products) {
        if (getMyActivity() == null || getMyActivity().isFinishing()) {
            return;
        }
        // An empty first page clears the list; an empty later page leaves the list and page counter as they are.
        if (products.size() == 0 && mNextPage == 1) {
            // The empty-view flag is not turned on here, so it keeps its previous value.
            this.mProductAdapter.clear();
            this.mProductAdapter.notifyDataSetChanged();
        }
        if (products.size() > 0) {
            if (mNextPage == 1) {
                // Each page-1 load replaces the previous scroll listener.
                if (mEndlessScrollListener != null) {
                    mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
                }
                // The listener requests mNextPage rather than its own page argument, and it does
                // nothing while the swipe-refresh spinner is active.
                mEndlessScrollListener = new EndlessRecyclerViewScrollListener(mGridLayoutManager, 20) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            return;
                        }
                        fetchData(mNextPage);
                    }
                };
                mRecyclerView.addOnScrollListener(mEndlessScrollListener);
                // The list is cleared only once page 1 has data, so a reload keeps the old items
                // until new ones arrive.
                this.mProductAdapter.setShowEmptyView(true);
                this.mProductAdapter.clear();
                this.mProductAdapter.notifyDataSetChanged();
            }
            this.mProductAdapter.addAll(products);
            // For example, after page 1 is appended mNextPage becomes 2, and the next scroll
            // trigger requests page 2.
            mNextPage++;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh restarts from page 1.
        clearDataAndReload();
    }

    @Override
    public void didLikeProduct(VaderProduct product) {
        if (product == null) {
            return;
        }

        if (product.id > 0) {
            updateLikeProductStatus(product.liked, product.id);
            clearDataAndReload();
        }
    }
}
