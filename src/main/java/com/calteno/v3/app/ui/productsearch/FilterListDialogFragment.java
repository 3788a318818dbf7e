/*
 * Shows a product-search dialog that lists sort options and available filters, and opens a child
 * screen for editing one filter. newInstance passes the working filter, a base filter and the
 * filter types to show through setupFragment. updateUI then builds the list and requests the
 * available options for the base filter; reloadView rebuilds the rows whenever the working filter
 * or the options change. Tapping a sort row edits the working filter in place. Tapping a filter
 * row pushes a child fragment and switches to item mode, where clear and apply are delegated to
 * that child; the child reports back through didUpdateProductFilter. Applying in list mode hands
 * the working filter to the consumer and dismisses.
 */
package com.calteno.v3.app.ui.productsearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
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
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseDialogFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.bus.ChangeCaltenoFilterTitleEvent;
import com.calteno.v3.app.model.local.SearchFilter;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.FilterTypeViewHolder;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.HeaderViewHolder;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.SortItemViewHolder;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment show list filter with sort field and  filter field
 * and hold the child filter fragment
 */

public class FilterListDialogFragment extends BaseDialogFragment {
    /**
     * Assigned by the view binding below; setItemMode always gives backButton and closeButton
     * opposite visibility.
     */
    @BindView(R.id.backButton)
    ImageView backButton;

    @BindView(R.id.clearTextView)
    FWTextView clearTextView;

    @BindView(R.id.closeButton)
    ImageView closeButton;

    /**
     * Set to the tapped filter's title by updateTitleBar and reset by onEvent.
     */
    @BindView(R.id.titleTextView)
    public FWTextView titleTextView;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Created in updateUI; reloadView replaces its whole content on each rebuild.
     */
    private BaseRecycleViewAdapter<SearchFilter> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The filter being edited. Sort taps mutate it in place, child screens replace it through
     * didUpdateProductFilter, and clearFilter resets it to a clone of mBaseProductFilter.
     */
    private VaderProductFilter mProductFilter;
    /**
     * Sent to the API to fetch the available options, and used as the reset point for clearFilter.
     */
    private VaderProductFilter mBaseProductFilter;

    /**
     * After any filter-row tap only one of the two child fields is non-null, because each branch
     * in didUpdateSearchFilter nulls the other one; clear and apply use whichever is set.
     */
    private FilterFragment mFilterFragment;
    private CategoryFilterFragment mCategoryFilterFragment;
    private ArrayList<SearchFilter> mSearchFilters = new ArrayList<>();
    /**
     * Decides which filter rows appear and in what order; reloadView still drops any type whose
     * option list is null or empty.
     */
    private ArrayList<SearchFilter.Type> mSearchFilterTypes = new ArrayList<>();
    /**
     * Receives the working filter when apply is pressed in list mode; if it is null, apply only
     * dismisses.
     */
    private Consumer<VaderProductFilter> mApplyFilterConsumer;
    /**
     * True while a child filter screen is showing; this switches clearFilter and applyFilter from
     * acting on the list to delegating to the child.
     */
    private boolean mIsItemMode = false;

    /**
     * Available options returned by getFilter; it stays null until a request succeeds, and until
     * then reloadView builds only the sort rows and the two headers.
     */
    private VaderFilter mBaseFilter;

    /**
     * The filters and types are kept only in fields, not in a Bundle.
     */
    public static FilterListDialogFragment newInstance(VaderProductFilter productFilter,
            VaderProductFilter baseProductFilter, ArrayList<SearchFilter.Type> searchFilterTypes) {

        FilterListDialogFragment filterFragment = new FilterListDialogFragment();
        filterFragment.setupFragment(productFilter, baseProductFilter, searchFilterTypes);
        return filterFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.v4_filter_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackEvent("Filter", null);
    }

    /**
     * Starts in list mode with clear visible. In this method reloadView runs only from the success
     * callback, so the list stays empty until options arrive or a later action reloads it.
     */
    @Override
    protected void updateUI() {
        super.updateUI();

        final Activity activity = getMyActivity();
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Registers four row kinds under ids 1000, 1001, 2000 and 2001. Both headers use
        // row_filter_header, and sort rows and filter-type rows each have their own layout and
        // view holder.
        mAdapter = new BaseRecycleViewAdapter(activity, new ArrayList<>(),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 1000, R.layout.row_filter_header,
                        itemView -> new HeaderViewHolder(itemView)),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 1001, R.layout.row_sort_item,
                        itemView -> new SortItemViewHolder(itemView)),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 2000, R.layout.row_filter_header,
                        itemView -> new HeaderViewHolder(itemView)),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 2001, R.layout.row_filter_type_item,
                        itemView -> new FilterTypeViewHolder(itemView))
        );
        // Every row tap goes through didUpdateSearchFilter, which ignores rows that match none of
        // its branches.
        mAdapter.setOnItemClick(item -> didUpdateSearchFilter((SearchFilter) item));

        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // With no base filter no request is made, so mBaseFilter stays null and no filter rows can
        // appear.
        if (mBaseProductFilter != null) {
            setProgress(true);
            VaderAPIService.Companion.getInstance().getFilter(mBaseProductFilter,
                    filter -> {
                        setProgress(false);
                        // The options are stored and the rows rebuilt only while the activity is
                        // alive; hideLoading runs either way.
                        if (getMyActivity() != null && !getMyActivity().isFinishing()) {
                            mBaseFilter = filter;
                            reloadView();
                        }
                        hideLoading();
                        // The callback type expects a return value, so null is returned.
                        return null;
                    }, error -> {
                        // On failure only the spinner is hidden; mBaseFilter keeps its previous
                        // value.
                        setProgress(false);
                        return null;
                    });
        }

        setItemMode(false, true);
    }

    /**
     * In item mode this reaches only FilterFragment. A category screen opens with clear hidden,
     * and mFilterFragment is null then. In list mode it restores the base filter and rebuilds, and
     * does nothing if there is no base filter.
     */
    @OnClick(R.id.clearTextView)
    protected void clearFilter() {
        hideKeyboard();
        if (mIsItemMode) {
            if (mFilterFragment != null) {
                mFilterFragment.clearFilter();
            }
        } else {
            if (mBaseProductFilter != null) {
                mProductFilter = (VaderProductFilter) mBaseProductFilter.clone();
                reloadView();
            }
        }
    }

    /**
     * In item mode each child gets applyFilter, but only one child field is set at a time. In list
     * mode the dialog dismisses even if the consumer throws, because the exception is caught and
     * dropped.
     */
    @OnClick(R.id.showResultTextView)
    protected void applyFilter() {
        hideKeyboard();
        if (mIsItemMode) {
            if (mFilterFragment != null) {
                mFilterFragment.applyFilter();
            }
            if (mCategoryFilterFragment != null) {
                mCategoryFilterFragment.applyFilter();
            }
        } else {
            if (mApplyFilterConsumer != null) {
                try {
                    mApplyFilterConsumer.accept(mProductFilter);
                } catch (Exception e) {
                }
            }
            dismiss();
        }

    }

    /**
     * Back and close share this handler. A child fragment gets the first chance to handle the
     * press, and the dialog dismisses only when the dispatch reports that nothing handled it.
     */
    @OnClick({R.id.backButton, R.id.closeButton})
    protected void onBackClick() {
        hideKeyboard();
        if (!FragmentUtils.dispatchOnBackPressedToFragments(getChildFragmentManager())) {
            dismiss();
        }
    }

    /**
     * The category check runs before the general filter-by check, so a category row always opens
     * CategoryFilterFragment, even if isTypeOfFilterBy also matches it. That screen hides clear,
     * while FilterFragment shows it.
     */
    public void didUpdateSearchFilter(SearchFilter searchFilter) {
        if (searchFilter.isTypeOfSortBy()) {
            // A sort type not listed in the switch leaves the sort order as it was, but the rows
            // are still rebuilt.
            switch (searchFilter.getType()) {
                case SORT_BY_POPULAR:
                    mProductFilter.setSortBy(VaderProductFilter.SortType.POPULAR);
                    break;
                case SORT_BY_NEWEST:
                    mProductFilter.setSortBy(VaderProductFilter.SortType.NEWEST);
                    break;
                case SORT_BY_PRICE_ASCENDING:
                    mProductFilter.setSortBy(VaderProductFilter.SortType.PRICE_ASCENDING);
                    break;
                case SORT_BY_PRICE_DESCENDING:
                    mProductFilter.setSortBy(VaderProductFilter.SortType.PRICE_DESCENDING);
                    break;
            }
            reloadView();
        } else if (searchFilter.getType() == SearchFilter.Type.FILTER_BY_CATEGORY) {
            mCategoryFilterFragment = CategoryFilterFragment.newInstance(mProductFilter, this::didUpdateProductFilter);
            FragmentUtils.addFragment(getChildFragmentManager(), mCategoryFilterFragment, R.id.child_fragment_container, true, 2);
            updateTitleBar(searchFilter.getTitle());
            setItemMode(true, false);
            // Nulled so that a later clear or apply cannot reach a FilterFragment that is no
            // longer the current screen.
            mFilterFragment = null;
        } else if (searchFilter.isTypeOfFilterBy()) {
            mFilterFragment = FilterFragment.newInstance(searchFilter, mProductFilter, this::didUpdateProductFilter);
            FragmentUtils.addFragment(getChildFragmentManager(), mFilterFragment, R.id.child_fragment_container, true, 2);
            updateTitleBar(searchFilter.getTitle());
            setItemMode(true, true);
            mCategoryFilterFragment = null;
        }
    }

    /**
     * Takes the child's result as the new working filter, pops the child through a back dispatch,
     * and rebuilds the rows. mIsItemMode is not reset here; in this class only updateUI and
     * onEvent switch back to list mode.
     */
    public void didUpdateProductFilter(VaderProductFilter productFilter) {
        mProductFilter = productFilter;
        FragmentUtils.dispatchOnBackPressedToFragments(getChildFragmentManager());
        reloadView();
    }

    public void setApplyFilterConsumer(Consumer<VaderProductFilter> consumer) {
        this.mApplyFilterConsumer = consumer;
    }

    /**
     * Must run before updateUI, since updateUI and reloadView read all three fields.
     */
    public void setupFragment(VaderProductFilter productFilter, VaderProductFilter baseProductFilter, ArrayList<SearchFilter.Type> filterTypes) {
        mProductFilter = productFilter;
        mBaseProductFilter = baseProductFilter;
        mSearchFilterTypes = filterTypes;
    }


    /**
     * Builds the rows in a fixed order: a sort header, four sort rows with the current sort marked
     * as selected, a filter header, then one row per configured type that has options. Without an
     * activity or a working filter it returns and leaves the adapter unchanged.
     */
    private void reloadView() {
        Activity activity = getMyActivity();
        ArrayList<SearchFilter> searchFilters = new ArrayList<>();

        if (activity != null && mProductFilter != null) {
            // Sort

            searchFilters.add(new SearchFilter(activity.getText(R.string.FILTER__SORT_BY).toString(), new ArrayList<>(), SearchFilter.Type.SORT_HEADER));

            SearchFilter sortPopular = new SearchFilter(activity.getText(R.string.FILTER__POPULAR).toString(), new ArrayList<>(), SearchFilter.Type.SORT_BY_POPULAR);
            sortPopular.setSelected(mProductFilter.getSortBy().equals(VaderProductFilter.SortType.POPULAR));
            searchFilters.add(sortPopular);

            SearchFilter sortNewest = new SearchFilter(activity.getText(R.string.FILTER__NEW_IN).toString(), new ArrayList<>(), SearchFilter.Type.SORT_BY_NEWEST);
            sortNewest.setSelected(mProductFilter.getSortBy().equals(VaderProductFilter.SortType.NEWEST));
            searchFilters.add(sortNewest);

            SearchFilter sortPriceAscending = new SearchFilter(activity.getText(R.string.FILTER__PRICE_LOW_TO_HIGH).toString(), new ArrayList<>(), SearchFilter.Type.SORT_BY_PRICE_ASCENDING);
            sortPriceAscending.setSelected(mProductFilter.getSortBy().equals(VaderProductFilter.SortType.PRICE_ASCENDING));
            searchFilters.add(sortPriceAscending);

            SearchFilter sortPriceDescending = new SearchFilter(activity.getText(R.string.FILTER__PRICE_HIGH_TO_LOW).toString(), new ArrayList<>(), SearchFilter.Type.SORT_BY_PRICE_DESCENDING);
            sortPriceDescending.setSelected(mProductFilter.getSortBy().equals(VaderProductFilter.SortType.PRICE_DESCENDING));
            searchFilters.add(sortPriceDescending);

            // Filter
            searchFilters.add(new SearchFilter(activity.getText(R.string.FILTER__FILTER_BY).toString(), new ArrayList<>(), SearchFilter.Type.FILTER_HEADER));


            if (mSearchFilterTypes != null && mProductFilter != null && mBaseFilter != null) {
                for (SearchFilter.Type searchFilterType : mSearchFilterTypes) {
                    // objectsCount is the number of available options, not the number selected. A
                    // type whose option list is null or empty, or a type that reaches default,
                    // keeps 0 and gets no row.
                    String title = "";
                    ArrayList<String> values = new ArrayList<>();
                    int objectsCount = 0;
                    switch (searchFilterType) {
                        case FILTER_BY_CATEGORY:
                            title = activity.getText(R.string.FILTER__CATEGORY).toString();
                            if (mBaseFilter.categories != null) {
                                // Selected slugs are matched to option names ignoring case, in the
                                // order they were selected. A slug with no matching option adds
                                // nothing; for example, a selected "shoes" against an option slug
                                // "Shoes" adds that option's name.
                                for (String slug : mProductFilter.getCategories()) {
                                    for (VaderEntityFilter filter : mBaseFilter.categories) {
                                        if (slug.equalsIgnoreCase(filter.slug)) {
                                            values.add(filter.name);
                                        }
                                    }
                                }
                                objectsCount = mBaseFilter.categories.size();
                            }
                            break;
                        case FILTER_BY_GENDER:
                            title = activity.getText(R.string.FILTER__GENDER).toString();
                            if (mBaseFilter.genders != null) {
                                for (String gender : mProductFilter.getGenders()) {
                                    for (VaderGenderFilter filter : mBaseFilter.genders) {
                                        if (gender.equalsIgnoreCase(filter.code)) {
                                            values.add(filter.name);
                                        }
                                    }
                                }
                                objectsCount = mBaseFilter.genders.size();
                            }
                            break;
                        case FILTER_BY_BRAND:
                            title = activity.getText(R.string.FILTER__BRAND).toString();
                            if (mBaseFilter.brands != null) {
                                // With 1 to 9 brands selected, the brand names are listed. With 10
                                // or more, the list collapses into one summary; 12 selected gives
                                // FILTER__SELECTED_X_BRANDS formatted with "12". With 0 selected,
                                // values stays empty.
                                int brandsCount = mProductFilter.getBrands().size();
                                if (brandsCount >= 1 && brandsCount <= 9) {
                                    for (String slug : mProductFilter.getBrands()) {
                                        for (VaderEntityFilter filter : mBaseFilter.brands) {
                                            if (slug.equalsIgnoreCase(filter.slug)) {
                                                values.add(filter.name);
                                            }
                                        }
                                    }
                                } else if (brandsCount >= 10) {
                                    values.add(MessageFormat.format(getString(R.string.FILTER__SELECTED_X_BRANDS), String.valueOf(brandsCount)));
                                }
                                objectsCount = mBaseFilter.brands.size();
                            }
                            break;
                        case FILTER_BY_STORE:
                            title = activity.getText(R.string.FILTER__STORE).toString();
                            if (mBaseFilter.stores != null) {
                                // Uses the same 1–9 listing and 10-or-more summary rule as brands.
                                int selectedStoresCount = mProductFilter.getStores().size();
                                if (selectedStoresCount >= 1 && selectedStoresCount <= 9) {
                                    for (String slug : mProductFilter.getStores()) {
                                        for (VaderEntityFilter filter : mBaseFilter.stores) {
                                            if (slug.equalsIgnoreCase(filter.slug)) {
                                                values.add(filter.name);
                                            }
                                        }
                                    }
                                } else if (selectedStoresCount >= 10) {
                                    values.add(MessageFormat.format(getString(R.string.FILTER__SELECTED_X_STORES), String.valueOf(selectedStoresCount)));
                                }
                                objectsCount = mBaseFilter.stores.size();
                            }
                            break;
                        case FILTER_BY_COLOR:
                            title = activity.getText(R.string.FILTER__COLOR).toString();
                            if (mBaseFilter.colors != null) {
                                for (String slug : mProductFilter.getColors()) {
                                    for (VaderColorFilter filter : mBaseFilter.colors) {
                                        if (slug.equalsIgnoreCase(filter.slug)) {
                                            // Color names are capitalized for display, unlike the
                                            // other types.
                                            values.add(StringUtils.getCapitalizedString(filter.name));
                                        }
                                    }
                                }
                                objectsCount = mBaseFilter.colors.size();
                            }
                            break;
                        case FILTER_BY_PRICE_RANGE:
                            title = activity.getText(R.string.FILTER__PRICE_RANGE).toString();
                            if (mBaseFilter.prices != null) {
                                // Adds at most one label: the first range that has usd bounds and
                                // whose min equals the selected min or whose max equals the
                                // selected max. For a selection of 50–100 with ranges 0–50 and
                                // 50–100, the first range fails both checks, the second matches on
                                // min, and its name is used.
                                int minPrice = mProductFilter.getMinPrice();
                                int maxPrice = mProductFilter.getMaxPrice();
                                if (VaderProductFilter.isSelectedPriceFilter(minPrice, maxPrice)) {
                                    for (VaderPriceFilter filter : mBaseFilter.prices) {
                                        if (filter.usd != null && (minPrice == filter.usd.min || maxPrice == filter.usd.max)) {
                                            values.add(filter.name);
                                            break;
                                        }
                                    }
                                }
                                objectsCount = mBaseFilter.prices.size();
                            }
                            break;
                        case FILTER_BY_DISCOUNT:
                            title = activity.getText(R.string.FILTER__DISCOUNT).toString();
                            if (mBaseFilter.discounts != null) {
                                // Uses an exact value match, and the first match ends the loop, so
                                // at most one label is added.
                                int selectedDiscountFrom = mProductFilter.getDiscountFrom();
                                for (VaderDiscountFilter filter : mBaseFilter.discounts) {
                                    if (selectedDiscountFrom == filter.value) {
                                        values.add(filter.name);
                                        break;
                                    }
                                }
                                objectsCount = mBaseFilter.discounts.size();
                            }
                            break;
                        case FILTER_BY_SHIPPING:
                            title = activity.getText(R.string.FILTER__SHIPPING).toString();
                            if (mBaseFilter.shipping != null) {
                                // Same single exact-match rule as discount.
                                int selectedShipping = mProductFilter.getShipping();
                                for (VaderShippingFilter filter : mBaseFilter.shipping) {
                                    if (selectedShipping == filter.value) {
                                        values.add(filter.name);
                                        break;
                                    }
                                }
                                objectsCount = mBaseFilter.shipping.size();
                            }
                            break;
                        case FILTER_BY_AFTERSALES:
                            title = activity.getText(R.string.FILTER__AFTERSALES).toString();
                            if (mBaseFilter.aftersales != null) {
                                // Same single exact-match rule as discount.
                                int selectedAftersales = mProductFilter.getAftersales();
                                for (VaderAftersalesFilter filter : mBaseFilter.aftersales) {
                                    if (selectedAftersales == filter.value) {
                                        values.add(filter.name);
                                        break;
                                    }
                                }
                                objectsCount = mBaseFilter.aftersales.size();
                            }
                            break;
                        default:
                            break;
                    }
                    if (objectsCount > 0) {
                        searchFilters.add(new SearchFilter(title, values, searchFilterType));
                    }
                }
            }

            // Replaces the content and refreshes the whole list rather than individual rows.
            mAdapter.clear();
            mAdapter.addAll(searchFilters);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateTitleBar(String title) {
        titleTextView.setText(title);
    }

    /**
     * In item mode the back arrow shows and close hides, and in list mode the reverse. Clear
     * visibility is set separately, so the category screen can hide it.
     */
    private void setItemMode(boolean isItemMode, boolean enableClear) {
        mIsItemMode = isItemMode;
        backButton.setVisibility(isItemMode ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(isItemMode ? View.GONE : View.VISIBLE);
        clearTextView.setVisibility(enableClear ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the root view's window token; without an activity it does nothing.
     */
    private void hideKeyboard() {
        final Activity activity = getMyActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
        }
    }

    /****
     * Event Bus
     ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeCaltenoFilterTitleEvent event) {
        // Returns to list mode with the generic filter-by title instead of a tapped filter's
        // title. It runs on the main thread because it changes views.
        titleTextView.setText(getString(R.string.FILTER__FILTER_BY));
        setItemMode(false, true);
    }

    @Override
    protected boolean withEventBus() {
        return true;
    }

    void setProgress(boolean isShowProgress) {
        progressBar.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
    }
}
