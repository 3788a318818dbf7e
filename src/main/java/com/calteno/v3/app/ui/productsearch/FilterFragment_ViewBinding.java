/*
 * Butter Knife binding that fills FilterFragment's search bar container and search field from the
 * inflated view, after the base class has bound its own views. unbind clears both fields and may
 * run only once.
 */
package com.calteno.v3.app.ui.productsearch;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment_ViewBinding;

public class FilterFragment_ViewBinding extends BaseToolBarWithRecycleViewFragment_ViewBinding {
  private FilterFragment target;

  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has the wrong class. Either of those
    // fields is non-null after construction.
    target.searchBarContainer = Utils.findRequiredViewAsType(source, R.id.searchbar_container, "field 'searchBarContainer'", LinearLayout.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchField'", FWEditText.class);
  }

  @Override
  public void unbind() {
    FilterFragment target = this.target;
    // A second unbind is rejected with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBarContainer = null;
    target.searchField = null;

    // The superclass clears its bindings only after this class has cleared its own fields.
    super.unbind();
  }
}
