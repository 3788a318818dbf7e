/*
 * Runs a product search screen on top of SearchResultFragment, limited to an optional store, an
 * optional brand and one gender. The newInstance factories pack those limits and a hint string
 * resource id into the arguments, and updateUI turns them into mProductFilter, keeps a copy as
 * mBaseProductFilter, focuses the field and calls fetchData(1). bindEvents sends the IME search
 * action's text as keywords and reloads, and hides the filter icon while the soft keyboard is
 * open. showFilterListDialog offers only the filters the base limits leave open and hands the
 * dialog's result to applyFilter. onDestroyView removes the keyboard listener that bindEvents
 * registered.
 */
package com.calteno.v3.app.ui.productsearch.meproduct;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v3.app.model.local.SearchFilter;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.model.v3.ShopGenderItem;
import com.calteno.v3.app.ui.productsearch.FilterListDialogFragment;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class MeProductSearchFragment extends SearchResultFragment {

    /**
     * Argument keys written by the factories and read back in updateUI; a missing store or brand
     * key reads as null there.
     */
    public static final String EXTRA_STORE_SLUG   = "EXTRA_STORE_SLUG";
    public static final String EXTRA_BRAND_SLUG   = "EXTRA_BRAND_SLUG";
    public static final String EXTRA_PREFERRED_GENDER = "EXTRA_PREFERRED_GENDER";
    public static final String EXTRA_SEARCH_FIELD_RES_ID = "EXTRA_SEARCH_FIELD_RES_ID";

    private ArrayList<ShopGenderItem> mShopGenderItems;

    /**
     * Handle of the keyboard listener, kept so bindEvents can drop an earlier registration and
     * onDestroyView can remove the last one.
     */
    private Unregistrar mKeyboardUnregistrar;

    @BindView(R.id.search_field)
    FWEditText mSearchField;

    /**
     * A null or empty slug adds no store or brand limit, because updateUI skips such values;
     * searchFieldResId must name a string resource, as updateUI passes it to getString.
     */
    public static MeProductSearchFragment newInstance(String storeSlug, String brandSlug, String myPreferredGende, int searchFieldResId) {
        MeProductSearchFragment fragment = new MeProductSearchFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STORE_SLUG, storeSlug);
        args.putString(EXTRA_BRAND_SLUG, brandSlug);
        args.putString(EXTRA_PREFERRED_GENDER, myPreferredGende);
        args.putInt(EXTRA_SEARCH_FIELD_RES_ID, searchFieldResId);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Leaves the store and brand keys out, so updateUI sets no store or brand limit.
     */
    public static MeProductSearchFragment newInstance(String myPreferredGende, int searchFieldResId) {
        MeProductSearchFragment fragment = new MeProductSearchFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PREFERRED_GENDER, myPreferredGende);
        args.putInt(EXTRA_SEARCH_FIELD_RES_ID, searchFieldResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void updateUI() {
        // A new filter on each call, so keywords and applied filters from before are dropped.
        mProductFilter = new VaderProductFilter();
        Bundle arguments   = getArguments();
        // With no arguments the filter keeps no store, brand or gender limit.
        if (arguments!= null) {
            String storeSlug               = arguments.getString(EXTRA_STORE_SLUG);
            String brandSlug               = arguments.getString(EXTRA_BRAND_SLUG);
            String preferredGenderCode     = arguments.getString(EXTRA_PREFERRED_GENDER);
            ArrayList<String> genderCodes = new ArrayList<>();

            // Each slug becomes a one-element list, so the search is limited to exactly that store
            // or brand.
            if ( !StringUtils.isNullOrEmpty(storeSlug) ) {
                ArrayList<String> stores = new ArrayList<String>() {
                    {
                        add(storeSlug);
                    }
                };
                mProductFilter.setStores(stores);
            }

            if ( !StringUtils.isNullOrEmpty(brandSlug) ) {
                ArrayList<String> brands = new ArrayList<String>(){
                    {
                        add(brandSlug);
                    }
                };
                mProductFilter.setBrands(brands);
            }

            // Exactly one gender code is always set here: a null or empty preference gives ["w"],
            // a preference of "m" gives ["m"].
            if( StringUtils.isNullOrEmpty(preferredGenderCode)) {
                genderCodes.add("w");
            } else {
                genderCodes.add(preferredGenderCode);
            }

            mProductFilter.setGenders(genderCodes);
        }
        // The store, brand and gender the search is limited to, for the filter dialog.
        mBaseProductFilter = (VaderProductFilter) mProductFilter.clone();

        // The hint is the upper-cased text of the string resource passed to the factory.
        int searchFieldResId = arguments.getInt(EXTRA_SEARCH_FIELD_RES_ID);
        mSearchField.setHint(getString(searchFieldResId).toUpperCase());

        // Focus goes to the field before the keyboard opens, so typed text lands in it at once.
        mSearchField.requestFocus();
        mUtils.openSoftKeyboard(mSearchField);

        // First load uses only the limits from the arguments, with no keywords yet.
        fetchData(1);
    }

    @Override
    protected void bindEvents() {
        // The base class binds its own events first; this method only adds to them.
        super.bindEvents();

        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to default handling. The whole field text, even empty, becomes the
                // keywords, and the list is cleared and reloaded.
                if( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    mProductFilter.setKeywords(v.getText().toString());
                    mUtils.hideSoftKeyboard(mSearchField);
                    clearDataAndReload();
                    return true;
                }

                return false;
            }
        });

        // Unregistering first stops a repeat call of bindEvents from leaving two listeners that
        // would both animate the icon.
        if (mKeyboardUnregistrar != null) {
            mKeyboardUnregistrar.unregister();
        }
        // Keyboard open: the filter icon slides right by its own width and fades out over 300 ms,
        // then becomes GONE.
        mKeyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    filterImageView.animate().translationX(filterImageView.getWidth())
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filterImageView.clearAnimation();
                                    filterImageView.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // Keyboard closed: the reverse slide and fade; the icon is set VISIBLE only
                    // when the animation ends.
                    filterImageView.animate().translationX(0)
                            .alpha(1.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filterImageView.clearAnimation();
                                    filterImageView.setVisibility(View.VISIBLE);
                                }
                            });

                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Keyboard is hidden and the listener removed before the base class tears down the view,
        // so no callback reaches views that are gone.
        mUtils.hideSoftKeyboard(mSearchField);
        if (mKeyboardUnregistrar != null) {
            mKeyboardUnregistrar.unregister();
            mKeyboardUnregistrar = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.ivBack)
    public void onTitleIvBackClick() {
        // The back arrow uses the activity's own back handling.
        getActivity().onBackPressed();
    }

    @Optional
    @OnClick(R.id.filterImageView)
    @Override
    public void showFilterListDialog() {
        // Does nothing until products are ready and updateUI has set the base filter.
        if (!isProductReady || mBaseProductFilter == null) {
            return;
        }

        // Gender and category are always offered; brand and store only when the base filter has no
        // brand or store. Example: opened with a store slug, the base holds one store, so no store
        // entry is added.
        ArrayList<SearchFilter.Type> types = new ArrayList<>();
        types.add(SearchFilter.Type.FILTER_BY_GENDER);
        types.add(SearchFilter.Type.FILTER_BY_CATEGORY);

        if( mBaseProductFilter.getBrands().size() == 0 ) {
            types.add(SearchFilter.Type.FILTER_BY_BRAND);
        }

        types.add(SearchFilter.Type.FILTER_BY_PRICE_RANGE);

        if( mBaseProductFilter.getStores().size() == 0 ) {
            types.add(SearchFilter.Type.FILTER_BY_STORE);
        }

        types.add(SearchFilter.Type.FILTER_BY_COLOR);

        // Shipping and after-sales filters appear only when AppManager.hasAdvanceFilters() is
        // true.
        if (AppManager.hasAdvanceFilters()) {
            types.add(SearchFilter.Type.FILTER_BY_SHIPPING);
            types.add(SearchFilter.Type.FILTER_BY_AFTERSALES);
        }

        // The dialog edits a clone of the current filter, so mProductFilter changes only when the
        // dialog hands a filter to applyFilter.
        FilterListDialogFragment dialogFragment = FilterListDialogFragment.newInstance((VaderProductFilter) mProductFilter.clone(), mBaseProductFilter, types);
        dialogFragment.setApplyFilterConsumer(filter -> {
            MeProductSearchFragment.this.applyFilter(filter);
        });
        // Shown in the child fragment manager, tagged with the dialog class's string form.
        dialogFragment.show(getChildFragmentManager(), FilterListDialogFragment.class.toString());
    }

    @Override
    public int getLayout() {
        return R.layout.v3_view_mp_product_search;
    }

    @Override
    public boolean withBackButton() {
        // False; this layout has its own ivBack, wired to onTitleIvBackClick.
        return false;
    }
}
