/*
 * Connects SearchKeywordsFragment to its layout with Butter Knife. The constructor looks up each
 * required view in the given root and stores it in the fragment's fields, and it routes clicks on
 * the image-search view to doShowChoosePictureActivity through a debouncing listener. unbind nulls
 * those fields, removes that listener and then calls the base binding's unbind, after which this
 * binding can't be reused.
 */
package com.calteno.v4.app.ui.keywordsearch;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class SearchKeywordsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchKeywordsFragment target;

  /**
   * Kept so unbind can detach the click listener from the image-search view.
   */
  private View view7f09040b;

  public SearchKeywordsFragment_ViewBinding(final SearchKeywordsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the message names
    // the field.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", EditText.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.llGender, "field 'llGender'", LinearLayout.class);
    target.swipeRefreshLayoutForSearchResult = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutForSearchResult, "field 'swipeRefreshLayoutForSearchResult'", SwipeRefreshLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewForSearchResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewForSearchResult, "field 'recyclerViewForSearchResult'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mCircleProgressBar'", CircleProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlImageSearch, "method 'doShowChoosePictureActivity'");
    view7f09040b = view;
    // Debouncing ignores a second click in the same main-loop pass, so a double tap does not open
    // the picture screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShowChoosePictureActivity();
      }
    });
  }

  @Override
  public void unbind() {
    SearchKeywordsFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.llGender = null;
    target.swipeRefreshLayoutForSearchResult = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewForSearchResult = null;
    target.recyclerView = null;
    target.mCircleProgressBar = null;

    view7f09040b.setOnClickListener(null);
    view7f09040b = null;

    super.unbind();
  }
}
