/*
 * Attaches the filter type holder's title and options views by id and clears them on unbind;
 * unlike the other bindings here, these lookups are optional.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class FilterTypeViewHolder_ViewBinding implements Unbinder {
  private FilterTypeViewHolder target;

  public FilterTypeViewHolder_ViewBinding(FilterTypeViewHolder target, View source) {
    this.target = target;

    // An optional lookup leaves the field null instead of throwing when the id is not found in the
    // row, which matches the @Nullable fields on the holder.
    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.titleTextView, "field 'titleTextView'", FWTextView.class);
    target.optionsTextView = Utils.findOptionalViewAsType(source, R.id.optionsTextView, "field 'optionsTextView'", FWTextView.class);
  }

  @Override
  public void unbind() {
    FilterTypeViewHolder target = this.target;
    // Follows the same one-shot rule as the other bindings: a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.optionsTextView = null;
  }
}
