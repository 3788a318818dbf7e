/*
 * Resolves the sort row holder's title and checkbox views from the row root in the constructor and
 * releases them on unbind, which may be called only once.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class SortItemViewHolder_ViewBinding implements Unbinder {
  private SortItemViewHolder target;

  public SortItemViewHolder_ViewBinding(SortItemViewHolder target, View source) {
    this.target = target;

    // A plain TextView is enough here; a missing or wrongly typed view throws, and the error
    // includes the quoted field name.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.checkboxImageView = Utils.findRequiredViewAsType(source, R.id.checkboxImageView, "field 'checkboxImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SortItemViewHolder target = this.target;
    // A null target means unbind has already run, so this call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.checkboxImageView = null;
  }
}
