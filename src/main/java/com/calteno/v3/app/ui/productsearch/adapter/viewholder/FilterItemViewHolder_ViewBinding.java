/*
 * Binds the filter option holder's text view and checkbox to views under the row root in the
 * constructor, and sets both fields back to null on unbind.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class FilterItemViewHolder_ViewBinding implements Unbinder {
  private FilterItemViewHolder target;

  public FilterItemViewHolder_ViewBinding(FilterItemViewHolder target, View source) {
    this.target = target;

    // The view must be the app's FWTextView type, not just any TextView, or this required lookup
    // fails when the binding is built.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", FWTextView.class);
    target.checkboxImageView = Utils.findRequiredViewAsType(source, R.id.checkboxImageView, "field 'checkboxImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterItemViewHolder target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkboxImageView = null;
  }
}
