/*
 * Lets the user pick values for one product-search filter category and writes the choice back into
 * a shared product filter. setupFragment stores the category, the filter being edited and a
 * callback. bindEvents wires the list adapter, and updateUI decides whether the category allows
 * several selections and whether a search bar is shown, then fetches the available values. The
 * response is turned into mBaseOptions and copied into mFilteredOptions, which is the list the
 * adapter shows. Options already active in the product filter are marked as selected. applyFilter
 * reads the selected entries of mFilteredOptions, updates the product filter for the current
 * category and hands it to the callback.
 */
package com.calteno.v3.app.ui.productsearch;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderAftersalesFilter;
import com.calteno.model.vader.VaderColorFilter;
import com.calteno.model.vader.VaderDiscountFilter;
import com.calteno.model.vader.VaderEntityFilter;
import com.calteno.model.vader.VaderFilter;
import com.calteno.model.vader.VaderGenderFilter;
import com.calteno.model.vader.VaderPriceFilter;
import com.calteno.model.vader.VaderShippingFilter;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.bus.ChangeCaltenoFilterTitleEvent;
import com.calteno.v3.app.model.local.SearchFilter;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.FilterItemViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The search bar and the list rows are bound through FilterFragment_ViewBinding, which sets
 * searchBarContainer and searchField.
 */
public class FilterFragment extends BaseToolBarWithRecycleViewFragment {

    /**
     * Category being edited. updateUI and clearFilter call getType on it without a null check, so
     * setupFragment must run before either of them.
     */
    private SearchFilter mSearchFilter = null;
    /**
     * The same instance is updated by clearFilter and applyFilter and is then passed to the
     * callback. Changes are made in place.
     */
    private VaderProductFilter mProductFilter = null;
    /**
     * Last filter response. applyFilter uses it to look up the maximum that belongs to a chosen
     * minimum price.
     */
    private VaderFilter mBaseFilter = null;

    private Consumer<VaderProductFilter> mDidUpdateProductFilterConsumer = null;

    @BindView(R.id.searchbar_container)
    LinearLayout searchBarContainer;

    @BindView(R.id.search_field)
    FWEditText searchField;

    /**
     * Every option built from the filter response, in response order.
     */
    private ArrayList<FilterOption> mBaseOptions = new ArrayList<>();
    /**
     * Options currently listed and clickable. These are the same objects as in mBaseOptions, so a
     * selection made here also shows in the base list.
     */
    private ArrayList<FilterOption> mFilteredOptions = new ArrayList<>();


    private BaseRecycleViewAdapter<FilterOption> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * True only for brand, store and colour. It controls whether didSelectFilterOption clears the
     * other selections first.
     */
    private boolean mIsAllowMultipleSelect = false;

    public FilterFragment() {

    }

    /**
     * The arguments are assigned straight to fields through setupFragment, not passed through a
     * Bundle.
     */
    public static FilterFragment newInstance(SearchFilter searchFilter, VaderProductFilter productFilter, Consumer<VaderProductFilter> didUpdateProductFilterConsumer) {
        FilterFragment newFragment = new FilterFragment();
        newFragment.setupFragment(searchFilter, productFilter, didUpdateProductFilterConsumer);

        return newFragment;
    }

    public void setupFragment(SearchFilter searchFilter, VaderProductFilter productFilter, Consumer<VaderProductFilter> didUpdateProductFilterConsumer) {
        mSearchFilter = searchFilter;
        mProductFilter = productFilter;
        mDidUpdateProductFilterConsumer = didUpdateProductFilterConsumer;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        Activity activity = getMyActivity();

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new BaseRecycleViewAdapter<>(activity, new ArrayList<>(),
                new ClassViewHolderType(FilterOption.class, R.layout.row_filter_list_item,
                        component -> new FilterItemViewHolder(component))
        );
        mAdapter.setOnItemClick(this::didSelectFilterOption);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        SearchFilter.Type type = mSearchFilter.getType();
        // Brand, store and colour take a list of values in applyFilter. Every other category keeps
        // a single value.
        mIsAllowMultipleSelect = (
                type == SearchFilter.Type.FILTER_BY_BRAND
                        || type == SearchFilter.Type.FILTER_BY_STORE
                        || type == SearchFilter.Type.FILTER_BY_COLOR
        );

        // A placeholder is built only for brand and store, so only those two categories get a
        // search bar. Colour allows several selections but has its search bar hidden.
        String placeholderTitle = null;
        if (type == SearchFilter.Type.FILTER_BY_BRAND) {
            placeholderTitle = MessageFormat.format(getString(R.string.SEARCH__SEARCH_WITH_KEY), getString(R.string.FILTER__BRAND));
        }
        else if (type == SearchFilter.Type.FILTER_BY_STORE) {
            placeholderTitle = MessageFormat.format(getString(R.string.SEARCH__SEARCH_WITH_KEY), getString(R.string.FILTER__STORE));
        }

        if (placeholderTitle != null) {
            searchField.setHint(placeholderTitle.toUpperCase());
            RxTextView.textChanges(searchField).subscribe(textView -> {
                // Each text change rebuilds mFilteredOptions from scratch. It never narrows the
                // previous result.
                mFilteredOptions.clear();
                String keyword = searchField.getText().toString();
                // An empty keyword lists all options again. resetFilteredOptions also clears every
                // option's isSelected flag.
                if (StringUtils.isNullOrEmpty(keyword)) {
                    resetFilteredOptions();
                    searchField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_searchbar_search, 0, 0, 0);
                }
                else {
                    for (FilterOption option : mBaseOptions) {
                        // The match is a case-insensitive substring test on the display name. For
                        // example, the keyword "DI" keeps "Adidas" and drops "Puma".
                        if (option.name.toLowerCase().contains(keyword.toLowerCase())) {
                            mFilteredOptions.add(option);
                        }
                    }

                    // Removes the search icon while a keyword is present. The icon comes back when
                    // the field is emptied.
                    searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                reloadListViewData();
            });
        }
        else {
            searchBarContainer.setVisibility(View.GONE);
        }

        updateBackButton();

        getData();
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded on pull-to-refresh. The spinner is only stopped.
        hideLoading();
    }


    @Override
    public void onDestroyView() {
        // The event is posted before super.onDestroyView, while the views are still bound.
        EventBus.getDefault().post(new ChangeCaltenoFilterTitleEvent());

        super.onDestroyView();
    }

    @Override
    protected void showLoading() {
        // The null check keeps these calls harmless when the swipe layout is not present.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void hideLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears the selections on screen. In the product filter it resets only shipping, aftersales
     * and price. List-based categories change only when applyFilter later writes an empty list.
     */
    public void clearFilter() {
        resetFilteredOptions();
        reloadListViewData();

        switch (mSearchFilter.getType()) {
            case FILTER_BY_SHIPPING:
                // Zero is the same value clearFilter uses as the cleared state for shipping and
                // aftersales.
                mProductFilter.setShipping(0);
                break;
            case FILTER_BY_AFTERSALES:
                mProductFilter.setAftersales(0);
                break;
            case FILTER_BY_PRICE_RANGE:
                mProductFilter.setDefaultPriceValues();
                break;
            default:
        }
    }

    public void applyFilter() {
        // Without a callback, nothing is written, not even into mProductFilter.
        if (mDidUpdateProductFilterConsumer == null) {
            return;
        }

        ArrayList<String> selectedValues = new ArrayList<>();
        // Only mFilteredOptions is read. An option hidden by the current search keyword is ignored
        // even if it is selected.
        for (FilterOption option : mFilteredOptions) {
            if (option.isSelected) {
                selectedValues.add(option.value);
            }
        }

        if (mSearchFilter != null && mProductFilter != null) {
            switch (mSearchFilter.getType()) {
                case FILTER_BY_SHIPPING:
                    if (selectedValues.size() > 0) {
                        // Single-value categories store numbers as strings, so the first selection
                        // is parsed back. With no selection the existing value is left as it is.
                        int value = Integer.parseInt(selectedValues.get(0));
                        mProductFilter.setShipping(value);
                    }
                    break;

                case FILTER_BY_AFTERSALES:
                    if (selectedValues.size() > 0) {
                        int value = Integer.parseInt(selectedValues.get(0));
                        mProductFilter.setAftersales(value);
                    }
                    break;

                case FILTER_BY_GENDER:
                    // List categories are always overwritten. No selection gives an empty list.
                    mProductFilter.setGenders(selectedValues);
                    break;

                case FILTER_BY_BRAND:
                    mProductFilter.setBrands(selectedValues);
                    break;

                case FILTER_BY_COLOR:
                    mProductFilter.setColors(selectedValues);
                    break;

                case FILTER_BY_DISCOUNT:
                    if (selectedValues.size() > 0) {
                        int value = Integer.parseInt(selectedValues.get(0));
                        mProductFilter.setDiscountFrom(value);
                    }
                    break;

                case FILTER_BY_PRICE_RANGE:
                    // The option value is the minimum USD price. For example, "50" selects the
                    // first range whose usd.min equals 50, and both its min and max are copied
                    // into the filter.
                    if (selectedValues.size() > 0) {
                        int value = Integer.parseInt(selectedValues.get(0));
                        if (mBaseFilter != null) {
                            for (VaderPriceFilter price : mBaseFilter.prices) {
                                if (price.usd.min == value) {
                                    mProductFilter.setMinPrice(price.usd.min);
                                    mProductFilter.setMaxPrice(price.usd.max);
                                    break;
                                }
                            }
                        }
                    }
                    break;

                case FILTER_BY_STORE:
                    mProductFilter.setStores(selectedValues);
                    break;

                default:
                    break;
            }
        }

        try {
            // Any exception from the callback is caught and printed, so it does not reach the
            // click handler.
            mDidUpdateProductFilterConsumer.accept(mProductFilter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void didSelectFilterOption(FilterOption option) {
        // In single-select mode every option is cleared first. Tapping the option that is already
        // selected therefore selects it again.
        if (!mIsAllowMultipleSelect) {
            for (FilterOption it : mFilteredOptions) {
                it.isSelected = false;
            }
        }

        for (FilterOption it : mFilteredOptions) {
            // Options are matched by value, ignoring case, and only the first match is toggled. In
            // multi-select mode, tapping toggles that option on or off.
            if (it.value.equalsIgnoreCase(option.value)) {
                it.isSelected = !it.isSelected;
                break;
            }
        }

        reloadListViewData();
    }

    // region PRIVATE methods
    private void setBaseOptionsWithFilter(VaderFilter vaderFilter) {
        // Nothing is added to mBaseOptions when no category is set. Otherwise new options are
        // appended to what is already there.
        if (mSearchFilter == null) {
            return;
        }

        switch (mSearchFilter.getType()) {
            case FILTER_BY_SHIPPING:
                for (VaderShippingFilter it: vaderFilter.shipping) {
                    // Numeric values are stored as strings so that every category shares
                    // FilterOption.value. They are parsed back in applyFilter and
                    // preselectOptionsWithProductFilter.
                    FilterOption option = new FilterOption(it.name, "" + it.value, false);
                    mBaseOptions.add(option);
                }
                break;

            case FILTER_BY_AFTERSALES:
                for (VaderAftersalesFilter it: vaderFilter.aftersales) {
                    FilterOption option = new FilterOption(it.name, "" + it.value, false);
                    mBaseOptions.add(option);
                }
                break;

            case FILTER_BY_GENDER:
                for (VaderGenderFilter it: vaderFilter.genders) {
                    FilterOption option = new FilterOption(it.name, it.code, false);
                    mBaseOptions.add(option);
                }
                break;

            case FILTER_BY_BRAND:
                for (VaderEntityFilter it: vaderFilter.brands) {
                    FilterOption option = new FilterOption(it.name, it.slug, false);
                    mBaseOptions.add(option);
                }
                break;

            case FILTER_BY_COLOR:
                for (VaderColorFilter it: vaderFilter.colors) {
                    // Only colour names are capitalised for display. The slug is kept as the
                    // value.
                    FilterOption option = new FilterOption(StringUtils.getCapitalizedString(it.name), it.slug, false);
                    mBaseOptions.add(option);
                }
                break;

            case FILTER_BY_DISCOUNT:
                for (VaderDiscountFilter it: vaderFilter.discounts) {
                    FilterOption option = new FilterOption(it.name, "" + it.value, false);
                    mBaseOptions.add(option);
                }
                break;

            case FILTER_BY_PRICE_RANGE:
                for (VaderPriceFilter it: vaderFilter.prices) {
                    // A price option is identified by its minimum only. applyFilter looks the
                    // maximum up again from mBaseFilter.
                    FilterOption option = new FilterOption(it.name, "" + it.usd.min, false);
                    mBaseOptions.add(option);
                }
                break;

            case FILTER_BY_STORE:
                for (VaderEntityFilter it: vaderFilter.stores) {
                    FilterOption option = new FilterOption(it.name, it.slug, false);
                    mBaseOptions.add(option);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Puts every base option back on the list with its selection cleared. Callers that need the
     * current selections must reapply them afterwards, as getData does.
     */
    private void resetFilteredOptions() {
        mFilteredOptions.clear();
        for (FilterOption it : mBaseOptions) {
            it.isSelected = false;
            mFilteredOptions.add(it);
        }
    }

    private void preselectOptionsWithProductFilter(VaderProductFilter productFilter) {
        // A null product filter leaves every option unselected.
        if (mSearchFilter == null || productFilter == null) {
            return;
        }

        for (FilterOption option : mBaseOptions) {
            boolean isSelected = false;
            switch (mSearchFilter.getType()) {
                case FILTER_BY_SHIPPING:
                    // Integer.parseInt works here because the single-value option values were
                    // built from integer fields in setBaseOptionsWithFilter.
                    int value = Integer.parseInt(option.value);
                    if (value == productFilter.getShipping()) {
                        isSelected = true;
                    }
                    break;

                case FILTER_BY_AFTERSALES:
                    int count = Integer.parseInt(option.value);
                    if (count == productFilter.getAftersales()) {
                        isSelected = true;
                    }
                    break;

                case FILTER_BY_GENDER:
                    for (String gender : productFilter.getGenders()) {
                        if (gender.equalsIgnoreCase(option.value)) {
                            isSelected = true;
                            break;
                        }
                    }
                    break;

                case FILTER_BY_BRAND:
                    for (String it: productFilter.getBrands()) {
                        if (it.equalsIgnoreCase(option.value)) {
                            isSelected = true;
                            break;
                        }
                    }
                    break;

                case FILTER_BY_COLOR:
                    for (String it: productFilter.getColors()) {
                        if (it.equalsIgnoreCase(option.value)) {
                            isSelected = true;
                            break;
                        }
                    }
                    break;

                case FILTER_BY_DISCOUNT:
                    int discount = Integer.parseInt(option.value);
                    if (discount == productFilter.getDiscountFrom()) {
                        isSelected = true;
                    }
                    break;

                case FILTER_BY_PRICE_RANGE:
                    int minPriceValue = productFilter.getMinPrice();
                    // A price option counts only when VaderProductFilter.isSelectedPriceFilter
                    // accepts the current min and max. It is then compared with the option's
                    // stored minimum.
                    if (VaderProductFilter.isSelectedPriceFilter(minPriceValue, productFilter.getMaxPrice())) {
                        if (minPriceValue == Integer.parseInt(option.value)) {
                            isSelected = true;
                        }
                    }
                    break;

                case FILTER_BY_STORE:
                    for (String it: productFilter.getStores()) {
                        if (it.equalsIgnoreCase(option.value)) {
                            isSelected = true;
                            break;
                        }
                    }
                    break;

                default:
                    break;
            }

            // Options are only ever switched on here, never off. The caller resets them first.
            if (isSelected) {
                option.isSelected = true;
            }
        }

    }

    private void reloadListViewData() {
        // Clears and notifies before adding, so the adapter never holds the old and new rows
        // together.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addAll(mFilteredOptions);
    }

    private void getData() {
        // The request is sent with the current product filter. Both callbacks return null as the
        // result the service's callback type expects.
        VaderAPIService.Companion.getInstance().getFilter(mProductFilter,
                baseFilter -> {
                    // The response is dropped if the activity is gone or finishing. The loading
                    // indicator is still stopped.
                    if (getMyActivity() != null && !getMyActivity().isFinishing()) {
                        mBaseFilter = baseFilter;

                        setBaseOptionsWithFilter(baseFilter);
                        // The order matters. Options are built first, then copied into the visible
                        // list with their selection cleared, then the current filter's selections
                        // are applied, and only then are they shown.
                        resetFilteredOptions();
                        preselectOptionsWithProductFilter(mProductFilter);

                        reloadListViewData();
                    }
                    hideLoading();

                    return null;
                },
                err -> {
                    hideLoading();
                    return null;
                });
    }
    // endregion

    // in-line classes
    public class FilterOption {
        public String name = "";
        /**
         * String form of the value. For single-value categories it is a number, parsed back when
         * the filter is applied.
         */
        public String value = "";
        public boolean isSelected = false;

        public FilterOption(String name, String value, boolean isSelected) {
            this.name = name;
            this.value = value;
            this.isSelected = isSelected;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.v3_fragment_calteno_filter_detail;
    }
}
