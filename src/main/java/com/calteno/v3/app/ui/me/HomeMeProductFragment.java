/*
 * Shows products as a paged grid of two columns, filtered by the store, brand and gender passed in
 * arguments. updateUI builds mProductFilter from those arguments, keeps a clone as
 * mBaseProductFilter, creates the adapter and requests page 1. fetchData calls VaderAPIService,
 * and its success callback feeds vaderGetProductsOnSuccess. On page 1 that method empties the list
 * and installs an endless scroll listener that requests mNextPage. Every non-empty page is
 * appended and advances mNextPage. The filter dialog and pull-to-refresh both return to page 1
 * through clearDataAndReload.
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
import com.calteno.app.models.CaltenoFilterParam;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderProduct;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.bus.UpdateMPProductLikeEvent;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.decoration.GridSpaceItemDecoration;
import com.calteno.v3.app.model.local.SearchFilter;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.ui.me.adapter.ProductAdapter;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.productsearch.FilterListDialogFragment;
import com.calteno.v3.app.ui.shared.VaderProductListItemViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMeProductFragment extends HomeViewPagerContentBaseFragment {

    /**
     * Filter sent with every request; updateUI rebuilds it and applyFilter replaces it.
     */
    protected VaderProductFilter mProductFilter = null;
    private String mPreferredGender = null;
    /**
     * Page number fetched next; the 1 value makes the next non-empty response replace the list.
     */
    protected int mNextPage = 1;

    GridSpaceItemDecoration mGridSpaceItemDecoration;
    DividerItemDecoration mDividerItemDecoration;
    protected ProductAdapter mProductAdapter;
    GridLayoutManager mGridLayoutManager;
    /**
     * Snapshot of the argument-derived filter, set only when arguments exist; showFilterListDialog
     * dereferences it.
     */
    protected VaderProductFilter mBaseProductFilter = null;
    RecyclerView.OnScrollListener onScrollListener;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMPProductLikeEvent updateMPProductLikeEvent) {

    }

    /**
     * Slugs, gender and payload go into the arguments Bundle under keys shared with
     * HomeOtherMemberProfileFragment; position and the scroll listener are set on fields.
     */
    public static HomeMeProductFragment newInstance(int position, String storeSlug, String brandSlug, String preferredGender, CaltenoFilterParam param, RecyclerView.OnScrollListener onScrollListener) {
        HomeMeProductFragment detailFragment = new HomeMeProductFragment();
        detailFragment.position = position;
        Bundle args = new Bundle();
        args.putString(HomeOtherMemberProfileFragment.STORE_SLUG, storeSlug);
        args.putString(HomeOtherMemberProfileFragment.BRAND_SLUG, brandSlug);
        args.putString("DEFAULT_GENDER", preferredGender);
        args.putSerializable("DEFAULT_PAYLOAD", param);
        detailFragment.onScrollListener = onScrollListener;
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mGridLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        // Position 0 takes both columns, as does every position while the adapter is empty; other
        // items take one. For example, position 0 gives 2 and position 3 gives 1. The lookup reads
        // mProductAdapter, which updateUI assigns.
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

        // Decorations are created once and reused every time bindEvents runs again.
        if (mGridSpaceItemDecoration == null) {
            mGridSpaceItemDecoration = new GridSpaceItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.default_2));
        }

        if (mDividerItemDecoration == null) {
            mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                    this.verticalLinearLayoutManager.getOrientation());
        }

        // Removing both first keeps the grid spacing from being added twice on repeated binds; the
        // divider decoration is only ever removed here.
        mRecyclerView.removeItemDecoration(mGridSpaceItemDecoration);
        mRecyclerView.removeItemDecoration(mDividerItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpaceItemDecoration);
    }

    @Override
    protected void updateUI() {
        this.toolbar.setVisibility(View.GONE);
        // The filter is rebuilt from arguments on each updateUI, which drops any filter applied
        // through the dialog.
        mProductFilter = new VaderProductFilter();
        Bundle args = getArguments();
        if (args != null) {
            final String storeSlug = args.getString(HomeOtherMemberProfileFragment.STORE_SLUG);
            final String brandSlug = args.getString(HomeOtherMemberProfileFragment.BRAND_SLUG);
            mPreferredGender = args.getString("DEFAULT_GENDER");

            // Gender falls back to "w" when the argument is null or empty.
            if (StringUtils.isNullOrEmpty(mPreferredGender)) {
                mPreferredGender = "w";
            }

            // Each double-brace block creates an anonymous ArrayList subclass holding one element.
            mProductFilter.setGenders(new ArrayList<String>() {{
                add(mPreferredGender);
            }});

            if (!StringUtils.isNullOrEmpty(storeSlug)) {
                mProductFilter.setStores(new ArrayList<String>() {{
                    add(storeSlug);
                }});
            }

            if (!StringUtils.isNullOrEmpty(brandSlug)) {
                mProductFilter.setBrands(new ArrayList<String>() {{
                    add(brandSlug);
                }});
            }

            // The clone keeps the argument-based values fixed while later dialog changes go only
            // to mProductFilter.
            mBaseProductFilter = (VaderProductFilter) mProductFilter.clone();
        }

        // The adapter receives showFilterListDialog as its callback, so the dialog is opened from
        // inside the list.
        this.mProductAdapter = new ProductAdapter(getMyActivity(), this::showFilterListDialog, new ArrayList<>(),
                new ViewHolderType[]{
                        new ClassViewHolderType(VaderProduct.class, R.layout.view_product_list_item,
                                (view) -> new VaderProductListItemViewHolder(view, this::didLikeProduct,
                                        this::didTapTerms))
                });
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
        fetchData(1);
    }

    /**
     * The loading indicator is shown here and hidden by both callbacks. A failure leaves the list
     * and mNextPage untouched. Each lambda returns null to satisfy the callback's return type.
     */
    protected void fetchData(int page) {
        showLoading();
        VaderAPIService.Companion.getInstance().getProducts(mProductFilter, page,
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

    /**
     * The page counter is reset before the request, so the response is handled as page 1 and
     * replaces the list.
     */
    protected void clearDataAndReload() {
        mNextPage = 1;
        fetchData(1);
    }

    protected void vaderGetProductsOnSuccess(ArrayList<VaderProduct> products) {
        // Responses that arrive after the activity is gone or finishing are dropped.
        if (getMyActivity() == null || getMyActivity().isFinishing()) {
            return;
        }
        // An empty first page clears the list and shows the empty state.
        if (products.size() == 0 && mNextPage == 1) {
            this.mProductAdapter.setShowEmptyView(true);
            this.mProductAdapter.clear();
            this.mProductAdapter.notifyDataSetChanged();
        }
        // An empty later page changes nothing: the old items stay and mNextPage does not advance,
        // so the next scroll asks for the same page again.
        if (products.size() > 0) {
            if (mNextPage == 1) {
                // The previous listener is removed before a new one is added on every page-1
                // reload (e.g. each refresh or filter change), so only one can trigger fetchData.
                mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
                // The listener ignores its own page argument and requests mNextPage. It does
                // nothing while the swipe-refresh spinner is active, so paging and refresh do not
                // both fetch.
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
                // Old items are cleared only now, when page 1 has data, so a reload keeps the
                // previous results until the new ones arrive.
                this.mProductAdapter.setShowEmptyView(true);
                this.mProductAdapter.clear();
                this.mProductAdapter.notifyDataSetChanged();
            }

            this.mProductAdapter.addAll(products);
            // For example, after page 1 is appended mNextPage becomes 2, and the next onLoadMore
            // requests page 2.
            mNextPage++;
        }
    }

    private void applyFilter(final VaderProductFilter filter) {
        // The dialog's filter becomes the active one and the list reloads from page 1.
        mProductFilter = filter;
        clearDataAndReload();
    }

    public void showFilterListDialog(String animated) {
        // Brand and store pickers are offered only when the arguments fixed no brand or store. For
        // example, a store slug hides the store picker. Shipping and after-sales pickers appear
        // only when AppManager.hasAdvanceFilters() is true.
        ArrayList<SearchFilter.Type> showFilterTypes = new ArrayList<>();
        showFilterTypes.add(SearchFilter.Type.FILTER_BY_GENDER);
        showFilterTypes.add(SearchFilter.Type.FILTER_BY_CATEGORY);
        if (mBaseProductFilter.getBrands().size() == 0)
            showFilterTypes.add(SearchFilter.Type.FILTER_BY_BRAND);
        showFilterTypes.add(SearchFilter.Type.FILTER_BY_PRICE_RANGE);
        if (mBaseProductFilter.getStores().size() == 0)
            showFilterTypes.add(SearchFilter.Type.FILTER_BY_STORE);
        showFilterTypes.add(SearchFilter.Type.FILTER_BY_COLOR);
        if (AppManager.hasAdvanceFilters()) {
            showFilterTypes.add(SearchFilter.Type.FILTER_BY_SHIPPING);
            showFilterTypes.add(SearchFilter.Type.FILTER_BY_AFTERSALES);
        }
        // The dialog gets the current filter and the fixed base filter.
        FilterListDialogFragment dialogFragment = FilterListDialogFragment.newInstance(mProductFilter,
                mBaseProductFilter, showFilterTypes);
        // A filter applied in the dialog goes through applyFilter, which resets paging.
        dialogFragment.setApplyFilterConsumer(filter -> applyFilter(filter));
        // The dialog is shown in the child fragment manager, tagged with the class's toString.
        dialogFragment.show(getChildFragmentManager(), FilterListDialogFragment.class.toString());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh restarts from page 1 with the current filter.
        clearDataAndReload();
    }
}
