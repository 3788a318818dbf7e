/*
 * The category step of a product filter screen. It fetches a category tree from VaderAPIService
 * for the current filter and slugs, and shows the flattened children of one chosen root in a
 * RecyclerView. Tapping a parent drills down, and tapping a leaf toggles its selection.
 * applyFilter writes the selected slugs into the filter and hands the filter to the consumer.
 * mSelectedCategorySlugs drives both the request and the result. setupFragment must run before
 * updateUI, which reads mProductFilter. Tearing down the view posts ChangeCaltenoFilterTitleEvent.
 */
package com.calteno.v3.app.ui.productsearch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderCategory;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.bus.ChangeCaltenoFilterTitleEvent;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.CategoryViewModelViewHolder;
import com.calteno.v3.app.viewmodel.CategoryViewModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CategoryFilterFragment  extends BaseToolBarWithRecycleViewFragment {
    /**
     * Given the updated filter in applyFilter; when null, applyFilter does nothing at all.
     */
    private Consumer<VaderProductFilter> mDidUpdateProductFilterConsumer;
    /**
     * Null until setupFragment; updateUI, applyFilter and getCategoryTree all dereference it.
     */
    private VaderProductFilter mProductFilter = null;

    private LinearLayoutManager mLinearLayoutManager;
    private BaseRecycleViewAdapter<CategoryViewModel> mAdapter;
    /**
     * Root of the most recently loaded tree; its leaf select and deselect state is the source of
     * the applied slugs.
     */
    private CategoryViewModel mCategoryViewModel = null;
    /**
     * Rows shown by the adapter; the reference is replaced on each tree load.
     */
    private ArrayList<CategoryViewModel> mFlatCategoryViewModels = new ArrayList<CategoryViewModel>();
    /**
     * Sent with every tree request and written into the filter on apply.
     */
    private ArrayList<String> mSelectedCategorySlugs = new ArrayList<String>();

    @BindView(R.id.searchbar_container)
    LinearLayout searchBarContainer;

    public CategoryFilterFragment() {
        // Required empty public constructor
    }

    public static CategoryFilterFragment newInstance(VaderProductFilter productFilter, Consumer<VaderProductFilter> didUpdateProductFilterConsumer) {
        CategoryFilterFragment fragment = new CategoryFilterFragment();
        fragment.setupFragment(productFilter, didUpdateProductFilterConsumer);

        return fragment;
    }

    /**
     * Stores the caller's references as given, so setCategories in applyFilter changes the
     * caller's own filter object.
     */
    public void setupFragment(VaderProductFilter productFilter, Consumer<VaderProductFilter> didUpdateProductFilterConsumer) {
        this.mProductFilter = productFilter;
        this.mDidUpdateProductFilterConsumer = didUpdateProductFilterConsumer;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        final Activity activity = getMyActivity();

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts empty; rows are CategoryViewModel items drawn with row_category_item through
        // CategoryViewModelViewHolder.
        mAdapter = new BaseRecycleViewAdapter<>(activity,
                new ArrayList<>(),
                new ClassViewHolderType<CategoryViewModel>(CategoryViewModel.class,
                        R.layout.row_category_item,
                        view -> new CategoryViewModelViewHolder(view)));

        mAdapter.setOnItemClick(this::didTapCategoryViewModel);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void updateUI() {
        super.updateUI();
        searchBarContainer.setVisibility(View.GONE);
        // A copy, so drilling down in didTapCategoryViewModel leaves the filter's categories (and
        // the base filter sharing that list) alone until applyFilter.
        mSelectedCategorySlugs = new ArrayList<>(this.mProductFilter.getCategories());
        updateBackButton();
        // Asynchronous; rows appear when the callback in getCategoryTree calls
        // prepareCategoryContent.
        getCategoryTree();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner and does not refetch.
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        // Posted before the base tears down the view.
        EventBus.getDefault().post(new ChangeCaltenoFilterTitleEvent());
        super.onDestroyView();
    }

    /////region loading

    @Override
    protected void showLoading() {
        // Does nothing when the base has no swipe layout bound.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideLoading() {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /////endRegion

    public void applyFilter() {
        // Without a consumer the filter's categories are not updated either.
        if (mDidUpdateProductFilterConsumer == null) {
            return;
        }

        // Until a category tree has loaded, mCategoryViewModel is null and the current selection
        // is kept.
        if (mCategoryViewModel != null) {
            // Takes the view model's current selection, built from the leaf toggles, in place of
            // the working copy.
            mSelectedCategorySlugs = mCategoryViewModel.getSelectedCategorySlugs();
        }
        this.mProductFilter.setCategories(mSelectedCategorySlugs);
        // Logs the slugs joined by commas, e.g. "a,b".
        AppLog.e(TextUtils.join(",", mSelectedCategorySlugs));
        try {
            // A failure in the consumer is printed and swallowed.
            this.mDidUpdateProductFilterConsumer.accept(this.mProductFilter);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * A parent tap drops the prior selection and narrows the request to that one slug. For
     * example, [x, y] becomes [p] and the tree is refetched. A leaf tap toggles its state in the
     * model, and the rows are rebuilt so the change is drawn.
     */
    public void didTapCategoryViewModel(CategoryViewModel categoryViewModel) {
        if (categoryViewModel.hasChild()) {
            mSelectedCategorySlugs.clear();
            mSelectedCategorySlugs.add(categoryViewModel.getCategorySlug());
            getCategoryTree();
        } else {
            if (categoryViewModel.isSelected()) {
                categoryViewModel.deselect();
            } else {
                categoryViewModel.select();
            }
            reloadListViewData();
        }

    }

    private void reloadListViewData() {
        // Rebuilds the rows from mFlatCategoryViewModels so changed selection states are redrawn.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();

        mAdapter.addAll(mFlatCategoryViewModels);

    }

    protected void prepareCategoryContent(VaderCategory vaderCategory) {
        // Wraps the chosen category with a null second argument and flattens its children into the
        // row list.
        mCategoryViewModel = new CategoryViewModel(vaderCategory, null);
        mFlatCategoryViewModels.clear();
        mFlatCategoryViewModels = mCategoryViewModel.getFlattenChildCategories();
        reloadListViewData();
    }


    /**
     * Picks the first returned category whose lowercased slug starts with the first gender, or
     * which is flagged selected. For example, with genders ["Women"], "women-clothing" matches.
     * When none match, the rows are left as they were.
     */
    private void getCategoryTree() {
        VaderAPIService.Companion.getInstance().getCategoryTree(this.mProductFilter, mSelectedCategorySlugs,
                vaderCategories -> {
                    String selectedGender = null;
                    // Only the first gender in the filter is used.
                    if (this.mProductFilter.getGenders().size() > 0) {
                        selectedGender = this.mProductFilter.getGenders().get(0).toLowerCase();
                    }
                    for (VaderCategory vaderCategory : vaderCategories) {
                        if ((!StringUtils.isNullOrEmpty(selectedGender) &&
                                vaderCategory.slug.toLowerCase().startsWith(selectedGender))
                                || vaderCategory.selected) {
                            prepareCategoryContent(vaderCategory);
                            break;
                        }
                    }
                    return null;
                }, throwable -> {
                    // Failures are ignored, leaving the current rows unchanged.
                    return null;
                });
    }

    @Override
    public int getLayout() {
        return R.layout.v3_fragment_calteno_filter_detail;
    }

}
