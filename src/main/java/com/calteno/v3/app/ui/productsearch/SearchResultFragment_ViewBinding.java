/*
 * Connects SearchResultFragment to its layout by finding incSortFilter and filterImageView in the
 * source view. A tap on the image calls showFilterListDialog through a debouncing listener, and
 * unbind clears the fields and the listener again.
 */
package com.calteno.v3.app.ui.productsearch;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment_ViewBinding;

public class SearchResultFragment_ViewBinding extends BaseToolBarWithRecycleViewFragment_ViewBinding {
  private SearchResultFragment target;

  private View filterImageViewHandle;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    super(target, source);
    this.target = target;

    target.incSortFilter = source.findViewById(R.id.incSortFilter);
    View view;
    view = source.findViewById(R.id.filterImageView);
    target.filterImageView = Utils.castView(view, R.id.filterImageView, "field 'filterImageView'", ImageView.class);
    // The click is wired only when the view exists in this layout. The view is kept so unbind can
    // detach its listener.
    if (view != null) {
      filterImageViewHandle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showFilterListDialog();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incSortFilter = null;
    target.filterImageView = null;

    if (filterImageViewHandle != null) {
      filterImageViewHandle.setOnClickListener(null);
      filterImageViewHandle = null;
    }

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
