/*
 * Shows a three-column grid of subcategories for the gender and the optional category slug given
 * in the fragment arguments. bindEvents builds the adapter and grid. updateUI turns the arguments
 * into a filter and calls getData. The category-tree response is narrowed to the matching node's
 * children before it fills the adapter. The adapter and filter are shared fields, so the adapter
 * must exist before a response arrives, and the filter must exist before getData or onRefresh
 * runs.
 */
package com.calteno.v3.app.ui.keywordsearch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.calteno.app.R;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderCategory;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.decoration.GridDividerDecoration;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.ui.keywordsearch.adapter.CategorySubCatAdapter;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryGridFragment extends BaseToolBarWithRecycleViewFragment {
  public static final String EXTRA_VIEW_TITLE = "EXTRA_VIEW_TITLE";
  public static final String EXTRA_GENDER = "EXTRA_GENDER";
  public static final String EXTRA_CATEGORY_SLUG = "EXTRA_CATEGORY_SLUG";
  private String mGender;
  private String mCategorySlug;
  private VaderProductFilter mVaderProductFilter;
  private CategorySubCatAdapter mCategorySubCatAdapter;


  /**
   * Stores the three values as arguments so that updateUI can read them back, including after the
   * fragment is recreated.
   */
  public static CategoryGridFragment newInstance(String viewTitle, String gender, String category_slug) {
    CategoryGridFragment fragment = new CategoryGridFragment();
    Bundle args = new Bundle();
    args.putString(EXTRA_VIEW_TITLE, viewTitle);
    args.putString(EXTRA_GENDER, gender);
    args.putString(EXTRA_CATEGORY_SLUG, category_slug);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void bindEvents() {
    super.bindEvents();
    mCategorySubCatAdapter = new CategorySubCatAdapter(getContext());
    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
    mRecyclerView.setLayoutManager(mGridLayoutManager);
    mRecyclerView.setBackgroundColor(Color.WHITE);
    GridDividerDecoration decoration = new GridDividerDecoration(getActivity(), Color.WHITE);
    decoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.v3_divider_f2f2f2));
    mRecyclerView.addItemDecoration(decoration);
    mRecyclerView.setAdapter(mCategorySubCatAdapter);
    mRecyclerView.setHasFixedSize(true);
    // Opens results for the tapped tile's slug through this fragment's child fragment manager, so
    // the result screen is nested inside this fragment.
    mCategorySubCatAdapter.setOnItemClickListener((view, postion) -> {
      VaderCategory item = mCategorySubCatAdapter.getItem(postion);
      FragmentManager fragmentManager = getChildFragmentManager();
      SearchResultFragment fragmentsearchResultFragment = SearchResultFragment.newInstance(item.slug, true);
      fragmentsearchResultFragment.getArguments().putString(SearchResultFragment.EXTRA_PREFERRED_GENDER, mGender);
      FragmentUtils.addFragment(fragmentManager, fragmentsearchResultFragment, R.id.fragmentContainer, true, 2);
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.trackEvent("Categories page", new AnalyticsHelper.EventMapBuilder().add("GENDER", mGender));
  }

  @Override
  protected void updateUI() {
    super.updateUI();
    String viewTitle = getArguments().getString(EXTRA_VIEW_TITLE);
    mGender = getArguments().getString(EXTRA_GENDER);
    mCategorySlug = getArguments().getString(EXTRA_CATEGORY_SLUG);
    // A fresh filter is built on each call; a null or empty slug or gender leaves that part of the
    // filter unset.
    mVaderProductFilter = new VaderProductFilter();
    if (!StringUtils.isNullOrEmpty(mCategorySlug)) {
      ArrayList<String> listCategory = new ArrayList<String>();
      listCategory.add(mCategorySlug);
      mVaderProductFilter.setCategories(listCategory);
    }
    if (!StringUtils.isNullOrEmpty(mGender)) {
      mVaderProductFilter.setGenders(new ArrayList<>(Arrays.asList(mGender)));
    }
    setActionBarTitle(viewTitle);
    getData();
  }

  @Override
  public void onRefresh() {
    getData();
  }

  public void getData() {
    // Both callbacks hide the loading indicator; on error the grid keeps whatever it showed
    // before. The lambdas return null because the callback type expects a return value.
    VaderAPIService.Companion.getInstance().getCategoryTree(mVaderProductFilter, null, (vaderCategories) -> {
      hideLoading();
      vaderGetCategoryTreeOnSuccess(vaderCategories);
      return null;
    }, (errorCode) -> {
      hideLoading();
      return null;
    });
  }

  /**
   * Replaces the grid content: it clears the adapter, then appends the children of every matching
   * top-level category, so several matches add their children one after another.
   */
  public void vaderGetCategoryTreeOnSuccess(ArrayList<VaderCategory> vaderCategories) {
    mCategorySubCatAdapter.clear();
    String m_gender = null;
    if (mVaderProductFilter.getGenders().size() > 0) {
      m_gender = mVaderProductFilter.getGenders().get(0).toLowerCase();
    }
    for (VaderCategory category : vaderCategories) {
      // By operator precedence this reads as (gender set and slug starts with it) or selected.
      // With gender "Women", a category "women-tops" matches and "men-tops" does not, unless the
      // server marked it selected.
      if ((!StringUtils.isNullOrEmpty(m_gender)) &&
        category.slug.toLowerCase().startsWith(m_gender) ||
        category.selected) {
        VaderCategory neatCategoryTree = getNeatCategoryTree(category, mCategorySlug);
        mCategorySubCatAdapter.addAll(neatCategoryTree.children);
      }
    }
  }

  /**
   * Looks only one level down: it returns the node if its slug matches, otherwise the first direct
   * child that matches, otherwise the node itself. With slug "shoes", a node "women" that has a
   * child "shoes" yields that child, so the grid shows the child's subcategories. A null slug
   * never matches and yields the node.
   */
  private VaderCategory getNeatCategoryTree(VaderCategory node, String mCategorySlug) {
    if (node.slug.equalsIgnoreCase(mCategorySlug)) {
      return node;
    }

    for (VaderCategory item : node.children) {
      if (item.slug.equalsIgnoreCase(mCategorySlug)) {
        return item;
      }
    }
    return node;
  }
}
