/*
 * Shows the sub categories of one category as a list and opens a search result screen for the
 * tapped row. newInstance stores the category id and title in the arguments. updateUI reads them
 * back, sets the toolbar title and calls getData, which fetches the items on an io thread and
 * hands them to handleOnResponse on the main thread. handleOnResponse puts a combined "All" row
 * first and fills the adapter that bindEvents created. A tap passes the row's slug to
 * SearchResultFragment.
 */
package com.calteno.v4.app.ui.keywordsearch;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.model.app.TopCategoryItem;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v4.app.ui.keywordsearch.adapter.TopSubCategoryAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SubCategoryListFragment extends BaseToolBarWithRecycleViewFragment {
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Parent category id taken from the arguments in updateUI and reused by onRefresh to reload
     * the same list.
     */
    int mCategoryId;
    private TopSubCategoryAdapter mCategorySubCatAdapter;
    String viewTitle;
    /**
     * Holds the current request so that getData can cancel it before starting another.
     */
    private Disposable disposables;

    /**
     * The keys written here must match the ones updateUI reads, or updateUI falls into its catch
     * and closes the screen.
     */
    public static SubCategoryListFragment newInstance(int categoryId, String category) {
        SubCategoryListFragment mFragment = new SubCategoryListFragment();
        Bundle b = new Bundle();
        b.putInt(EXTRA_ID, categoryId);
        b.putString(EXTRA_TITLE, category);
        mFragment.setArguments(b);
        return mFragment;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        mCategorySubCatAdapter = new TopSubCategoryAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setBackgroundColor(Color.WHITE);

        mRecyclerView.setAdapter(mCategorySubCatAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Position 0 is the "All" row, so tapping it searches by the comma-joined slugs of every
        // sub category in the response.
        mCategorySubCatAdapter.setOnItemClickListener((v, position) -> {
            TopCategoryItem item = mCategorySubCatAdapter.getItem(position);
            FragmentManager fm = getChildFragmentManager();
            SearchResultFragment mResultFragment = SearchResultFragment.newInstance(item.categorySlug, true);
            // The gender of the search tab these categories were listed under.
            mResultFragment.getArguments().putString(SearchResultFragment.EXTRA_PREFERRED_GENDER,
                    AppManager.getGenderFilterOptions().get(SearchKeywordsFragment.selectedPosition).code);
            FragmentUtils.addFragment(fm, mResultFragment, R.id.fragmentContainer, true, 2);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // A missing arguments bundle or a null title throws here, and the catch leaves the screen
        // with a back press instead of showing an empty list.
        try {
            mCategoryId = getArguments().getInt(EXTRA_ID);
            viewTitle = getArguments().getString(EXTRA_TITLE);
            setActionBarTitle(viewTitle.toUpperCase());
            getData(mCategoryId);
        } catch (Exception e) {
            e.printStackTrace();
            getMyActivity().onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        getData(mCategoryId);
    }

    public void getData(int parentId) {
        // Disposing an unfinished request first keeps an older response from arriving after a
        // newer one, for example on a quick pull to refresh.
        if (disposables != null && !disposables.isDisposed())
            disposables.dispose();
        disposables = mRestService.getTopCategoryItems(parentId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe);
        addDisposable(disposables);
    }

    public void handleOnResponse(BaseResponse<ArrayList<TopCategoryItem>> response) {
        // The list is cleared even when the response or its data is null, which leaves the screen
        // empty rather than stale.
        mCategorySubCatAdapter.clear();
        if (response != null && response.data != null) {
            // Leading "All" entry that covers every sub category slug
            TopCategoryItem categoryItem1 = new TopCategoryItem();
            // The all_text string, a space, then the upper-cased title.
            categoryItem1.name = getString(R.string.all_text) + " " + viewTitle.toUpperCase();
            StringBuilder sb = new StringBuilder();
            for (TopCategoryItem item : response.data) {
                // Only the first slug goes in without a comma: slugs a, b and c give "a,b,c".
                if (TextUtils.isEmpty(sb)) {
                    sb.append(item.categorySlug);
                } else {
                    sb.append(",").append(item.categorySlug);
                }
            }

            categoryItem1.categorySlug = sb.toString();
            // The row is inserted at index 0 so the adapter's first-row bold styling and the click
            // handler's "All" case both apply to it.
            response.data.add(0, categoryItem1);
            mCategorySubCatAdapter.addAll(response.data);
        }
        // Runs whether or not data arrived, so the loading state always ends after a response.
        hideLoading();
    }
}
