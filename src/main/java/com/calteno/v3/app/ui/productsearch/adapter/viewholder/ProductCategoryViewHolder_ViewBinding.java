/*
 * Looks up the category chip's container and text view by id in the constructor and sets both
 * holder fields back to null on unbind.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class ProductCategoryViewHolder_ViewBinding implements Unbinder {
  private ProductCategoryViewHolder target;

  public ProductCategoryViewHolder_ViewBinding(ProductCategoryViewHolder target, View source) {
    this.target = target;

    target.llContainar = Utils.findRequiredViewAsType(source, R.id.llContainar, "field 'llContainar'", LinearLayout.class);
    // Both lookups are required, so a layout without llContainar or txt fails when the binding is
    // built, before bind ever runs.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    ProductCategoryViewHolder target = this.target;
    // Throws on a second unbind; target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainar = null;
    target.txt = null;
  }
}
