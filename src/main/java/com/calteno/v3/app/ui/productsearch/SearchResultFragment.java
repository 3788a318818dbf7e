/*
 * Shows a paged two-column grid of products fetched from VaderAPIService, either by a search
 * filter or as products similar to one product id. The static factories put the filter, or the
 * find-similar flag and id, into the arguments. updateUI reads them back, settles a single gender,
 * keeps a clone as the base filter and asks for page 1. Each successful page goes through
 * vaderGetProductsOnSuccess, which replaces the list on page 1 and appends otherwise, advancing
 * mNextPage, which the endless scroll listener requests next. Pull-to-refresh and an applied
 * filter both restart from page 1, and the filter dialog opens only while isProductReady is true.
 */
package com.calteno.v3.app.ui.productsearch;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderProduct;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.bus.UpdateMPProductLikeEvent;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.decoration.GridSpaceItemDecoration;
import com.calteno.v3.app.model.local.SearchFilter;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.ui.common.adapter.ProductListAdapter;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.shared.VaderProductListAdapter;
import com.calteno.v3.app.ui.shared.VaderProductListItemViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseToolBarWithRecycleViewFragment {

    public final static String EXTRA_PRESELECT_CATEGORY = "EXTRA_PRESELECT_CATEGORY";
    public final static String EXTRA_VADER_PRODUCT_FILTER = "EXTRA_VADER_PRODUCT_FILTER";
    public final static String EXTRA_PREFERRED_GENDER = "EXTRA_PREFERRED_GENDER";
    public final static String EXTRA_FIND_SIMILAR = "EXTRA_FIND_SIMILAR";
    public final static String EXTRA_FIND_SIMILAR_PRODUCT_ID = "EXTRA_FIND_SIMILAR_PRODUCT_ID";
    public final static String EXTRA_TYPE = "EXTRA_TYPE";
    public final static String TYPE_VISENZE = "TYPE_VISENZE";
    SquareToolbarMenuButton menuFilter;
    @BindView(R.id.incSortFilter)
    public View incSortFilter;
    @BindView(R.id.filterImageView)
    public ImageView filterImageView;
    public LinearLayoutManager llm;
    protected GridLayoutManager mGridLayoutManager;
    public ProductListAdapter mProductListAdapter;
    public VaderProductListAdapter mVaderProductListAdapter;
    public EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Filter sent with every request and replaced outright by applyFilter. It stays null when the
     * arguments carry none, and then nothing is fetched.
     */
    protected VaderProductFilter mProductFilter = null;
    protected String mPreferredGender = null;
    private boolean mIsFindSimilar = false;
    private int mFindSimilarProductId = 0;
    protected boolean mIsPreselectCategory = false;

    private boolean mIsAllowFilterByGender = true;
    private boolean mIsAllowFilterByBrand = true;
    private boolean mIsAllowFilterByStore = true;
     private boolean mIsAllowFilterByColor = true;
    /**
     * Page the next request asks for. While it is 1, a successful response replaces the list
     * instead of appending to it.
     */
    protected int mNextPage = 1;
    /**
     * Copy of the filter as updateUI first sets it up, after the gender is fixed. It is handed to
     * the filter dialog alongside the editable copy and is not changed by applyFilter.
     */
    protected VaderProductFilter mBaseProductFilter = null;

    public String mFilteredCategory = null;
    /**
     * True only between a successful page and the next fetchData call. A failed request leaves it
     * false, so showFilterListDialog does nothing until a later page succeeds.
     */
    public boolean isProductReady = false;
    public void setProductReady(boolean productReady) { isProductReady = productReady; }

    public static SearchResultFragment newInstance(String categoryId, boolean isPreselectCategory) {
        return SearchResultFragment.newInstance(categoryId,null,isPreselectCategory);
    }

    /**
     * Commas split categoryId into several categories with no trimming, so "12,34" gives
     * ["12","34"] while "12, 34" keeps the leading space in " 34". A null or empty id or store
     * leaves that part of the filter unset.
     */
    public static SearchResultFragment newInstance(String categoryId, String store, boolean isPreselectCategory) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean(EXTRA_PRESELECT_CATEGORY, isPreselectCategory);

        final VaderProductFilter filter = new VaderProductFilter();
        if(!StringUtils.isNullOrEmpty(categoryId)){
            ArrayList<String> types = new ArrayList<>();
            if(categoryId.contains(",")){
                types.addAll(Arrays.asList(categoryId.split(",")));
            }else {
                types.add(categoryId);
            }
            filter.setCategories(types);
        }

        if(!StringUtils.isNullOrEmpty(store)){
            filter.setStores(new ArrayList<String>() {{
                add(store);
            }});
        }

        bundle.putSerializable(EXTRA_VADER_PRODUCT_FILTER, filter);


        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gender and keywords are each set only when non-empty. A filter is stored in the arguments
     * even when both are empty, so updateUI still fetches with it.
     */
    public static SearchResultFragment newInstanceWithGenderAndKeywords(String gender, String keywords, boolean isPreselectCategory) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean(EXTRA_PRESELECT_CATEGORY, isPreselectCategory);

        final VaderProductFilter filter = new VaderProductFilter();
        if(!StringUtils.isNullOrEmpty(gender)){
            filter.setGenders(new ArrayList<String>() {{
                add(gender);
            }});
        }

        if(!StringUtils.isNullOrEmpty(keywords)){
            filter.setKeywords(keywords);
        }

        bundle.putSerializable(EXTRA_VADER_PRODUCT_FILTER, filter);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Here the gender is added even when null, which gives a one-element list holding null.
     * updateUI's null check on that first gender then makes it fall back to "W".
     */
    public static SearchResultFragment newInstanceByFilters(HashMap<String, String> filtersParams, String gender, boolean isPreselectCategory) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean(EXTRA_PRESELECT_CATEGORY, isPreselectCategory);

        final VaderProductFilter filter = new VaderProductFilter(filtersParams);
            filter.setGenders(new ArrayList<String>() {{
                add(gender);
            }});

        bundle.putSerializable(EXTRA_VADER_PRODUCT_FILTER, filter);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries no filter. The find-similar flag makes updateUI start from a fresh
     * VaderProductFilter and request products similar to productId.
     */
    public static SearchResultFragment newInstance(int productId) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FIND_SIMILAR, true);
        bundle.putInt(EXTRA_FIND_SIMILAR_PRODUCT_ID, productId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.v3_view_product_search;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        initVaderProductListAdapter();
        initGridLayoutManager();
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.default_2);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(spaceInPixel));
        setRecycleViewAdapter();
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        String gender = "";

        Bundle args = getArguments();
        if (args != null) {
            try {
                // get preferred gender from bundle first
                gender = mPreferredGender = args.getString(EXTRA_PREFERRED_GENDER);
            } catch (Exception e) {
            }

            // get Filter
            try {
                // A stored value of another type fails the cast and is replaced by an empty
                // filter. A missing key instead yields null, which skips the fetch below.
                mProductFilter = (VaderProductFilter) args.getSerializable(EXTRA_VADER_PRODUCT_FILTER);
            } catch (Exception e) {
                mProductFilter = new VaderProductFilter();
                AppLog.e("VaderProductFilter ERR: " + e.toString());
            }

            // preselect category if necessary
            mIsPreselectCategory = args.getBoolean(EXTRA_PRESELECT_CATEGORY, false);

            //find similar product
            mIsFindSimilar = args.getBoolean(EXTRA_FIND_SIMILAR, false);

            // Find-similar discards any filter from the arguments, so the similar-products request
            // is unfiltered apart from the gender set below.
            if (mIsFindSimilar) {
                mProductFilter = new VaderProductFilter();
                mFindSimilarProductId = args.getInt(EXTRA_FIND_SIMILAR_PRODUCT_ID, 0);
            }


        }

        if (mProductFilter != null) {
            // if no preferred gender, get from filter
            if (StringUtils.isNullOrEmpty(gender)) {
                ArrayList<String> genders = mProductFilter.getGenders();

                // Gender priority is the preferred gender from the arguments, then the filter's
                // first gender upper-cased, then "W". For example, genders ["m","w"] become ["M"]
                // after the reset below.
                if (genders.size() > 0 && genders.get(0) != null) {
                    gender = genders.get(0).toUpperCase();
                } else {
                    gender = "W"; // women
                }
            }

            // save preferred gender to filter
            if (!StringUtils.isNullOrEmpty(gender)) {
                // reset genders
                ArrayList<String> genders = new ArrayList<>();
                genders.add(gender);
                mProductFilter.setGenders(genders);
            }

            // clone base product filter
            mBaseProductFilter = (VaderProductFilter) mProductFilter.clone();
        }

        // Without a filter nothing is requested and the list stays empty.
        if (mProductFilter != null) {
            getProducts();
        }

        initFilter();
    }

    protected void initFilter() {

        Drawable drawablefilter = ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_filtering);
        // SRC_ATOP tints only the icon's opaque pixels, so its shape is kept while it turns black.
        drawablefilter.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_ATOP);

        // custom right menu content
        menuFilter = new SquareToolbarMenuButton(getMyActivity());
        menuFilter.setImageDrawable(drawablefilter);
        // This toolbar button opens the same dialog as filterImageView and is subject to the same
        // isProductReady check.
        menuFilter.setOnClickListener(v -> showFilterListDialog());
        addCustomMenuRight(menuFilter);
    }


    private void getProducts() {
        fetchData(1);
    }

    protected void fetchData(int page) {
        // Cleared before the request so the filter dialog cannot open while results are pending.
        this.setProductReady(false);

        showLoading();
        if(mProductFilter == null) return;
        // Both branches share the success handler. The error path only hides the loading
        // indicator, leaving the current list and mNextPage as they were.
        if(mIsFindSimilar){
            VaderAPIService.Companion.getInstance().getSimilarProducts(mFindSimilarProductId,mProductFilter,page, data -> {
                vaderGetProductsOnSuccess(data);
                hideLoading();
                // The callbacks return null because the function type they implement must return a
                // value.
                return null;
            },errResponse -> {
                hideLoading();
                return null;

            });
        }
        else {
            VaderAPIService.Companion.getInstance().getProducts(mProductFilter, page, data -> {

                vaderGetProductsOnSuccess(data);
                hideLoading();
                return null;
            }, errResponse -> {

                hideLoading();
                return null;

            });
        }

    }

    protected void clearDataAndReload() {
        // Resetting to 1 makes the next success clear the list instead of appending to it. The old
        // items stay on screen until that response arrives, or stay there if it fails.
        mNextPage = 1;
        scrollListener.resetState();
        fetchData(mNextPage);
    }

    /**
     * An empty later page leaves the list and mNextPage unchanged; an empty first page shows the
     * empty view. Any page that arrives ends the loading, so the filter can open again.
     */
    protected void vaderGetProductsOnSuccess(ArrayList<VaderProduct> results) {
        this.setProductReady(true);
        if (mNextPage == 1) {
            // The empty view is enabled only once a first page has arrived;
            // initVaderProductListAdapter turns it off at first.
            mVaderProductListAdapter.setShowEmptyView(true);
            mVaderProductListAdapter.clear();
            mVaderProductListAdapter.notifyDataSetChanged();
            // The listener starts over together with the cleared list.
            scrollListener.resetState();
        }

        if (results.size() > 0) {
            mVaderProductListAdapter.addAll(results);
            // Example: page 1 with 20 items gives a list of 20 and mNextPage 2. Page 2 with 20
            // more gives 40 items and mNextPage 3.
            mNextPage++;
        }
    }

    protected void applyFilter(VaderProductFilter productFilter) {
        // mBaseProductFilter is left untouched, so the dialog keeps the same starting point across
        // applied filters.
        mProductFilter = productFilter;
        clearDataAndReload();
    }

    @OnClick(R.id.filterImageView)
    @Optional
    public void showFilterListDialog() {
        // Taps are ignored while a request is in flight or after a failed one.
        if (this.isProductReady) {
            ArrayList<SearchFilter.Type> filterTypes = new ArrayList<>();

            // Category and price range are always offered. The other types depend on these flags
            // or, for shipping and after-sales, on AppManager.hasAdvanceFilters().
            if (mIsAllowFilterByGender)
                filterTypes.add(SearchFilter.Type.FILTER_BY_GENDER);

                filterTypes.add(SearchFilter.Type.FILTER_BY_CATEGORY);

            if (mIsAllowFilterByBrand)
                filterTypes.add(SearchFilter.Type.FILTER_BY_BRAND);

                filterTypes.add(SearchFilter.Type.FILTER_BY_PRICE_RANGE);

            if (mIsAllowFilterByStore)
                filterTypes.add(SearchFilter.Type.FILTER_BY_STORE);

            if (mIsAllowFilterByColor)
                filterTypes.add(SearchFilter.Type.FILTER_BY_COLOR);

            if (AppManager.hasAdvanceFilters()) {
                filterTypes.add(SearchFilter.Type.FILTER_BY_SHIPPING);
                filterTypes.add(SearchFilter.Type.FILTER_BY_AFTERSALES);
            }


            // The dialog edits a clone rather than mProductFilter itself, so the current filter
            // changes only when the dialog calls back into applyFilter.
            FilterListDialogFragment filterTypeDialog = FilterListDialogFragment.newInstance((VaderProductFilter) mProductFilter.clone(), mBaseProductFilter, filterTypes);
            filterTypeDialog.setApplyFilterConsumer(filter -> applyFilter(filter));

            filterTypeDialog.show(getChildFragmentManager(), FilterListDialogFragment.class.toString());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current filter and restarts at page 1.
        clearDataAndReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMPProductLikeEvent  event) {
    }

    protected void setRecycleViewAdapter() {

            mRecyclerView.setAdapter(mVaderProductListAdapter);

            if (scrollListener == null) {
                // Created once and tied to mGridLayoutManager, so initGridLayoutManager must have
                // run before this.
                scrollListener = new EndlessRecyclerViewScrollListener(mGridLayoutManager, 20) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // The listener's own page number is ignored in favour of mNextPage. Loads
                        // are skipped during a pull-to-refresh, which already restarts at page 1.
                        if(!mSwipeRefreshLayout.isRefreshing()) {
                            fetchData(mNextPage);
                        }
                    }
                };
            }
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    protected void initGridLayoutManager() {
        // Two columns, with each product taking one, so products pair up two per row.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                    // the empty view spans the full row
                    if (mVaderProductListAdapter.mItems.size() == 0) {
                        return mGridLayoutManager.getSpanCount();
                    }
                return 1;
            }
        });
    }

    /**
     * List of product style
     */
    protected void initVaderProductListAdapter() {

        // Each VaderProduct row uses view_product_list_item and a view holder wired to this
        // fragment's like and terms handlers.
        mVaderProductListAdapter =
                new VaderProductListAdapter(getActivity(), new ClassViewHolderType<>(VaderProduct.class
                        , R.layout.view_product_list_item
                        , view -> new VaderProductListItemViewHolder(view
                                , this::didLikeProduct
                                , this::didTapTerms)));

        mVaderProductListAdapter.setOnItemClick(product -> {
            // The numeric product id is passed to ProductDetailActivity as a string.
            ProductDetailActivity.start(getActivity(), String.valueOf(product.id), null);
        });

        mVaderProductListAdapter.setShowEmptyView(false);
    }

    public void updateFilteredCategory(String selectedCategoryID) {
        this.mFilteredCategory = selectedCategoryID;
    }



}
