/*
 * Wires a category row holder's text and checkbox fields to views found under the row's root view,
 * then clears those fields so the holder stops referencing them. Both views are looked up in the
 * constructor, and unbind may run only once per binding.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class CategoryViewModelViewHolder_ViewBinding implements Unbinder {
  private CategoryViewModelViewHolder target;

  public CategoryViewModelViewHolder_ViewBinding(CategoryViewModelViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has the wrong type, and the quoted
    // field name appears in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.checkboxImageView = Utils.findRequiredViewAsType(source, R.id.checkboxImageView, "field 'checkboxImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryViewModelViewHolder target = this.target;
    // A second unbind call fails fast here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkboxImageView = null;
  }
}
