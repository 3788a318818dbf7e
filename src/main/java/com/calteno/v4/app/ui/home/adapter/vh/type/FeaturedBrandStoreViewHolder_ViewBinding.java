/*
 * Binds the title text and nested grid of a featured brand-store holder and clears both on unbind.
 * Both lookups are required, so the layout must contain both ids with matching view types.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class FeaturedBrandStoreViewHolder_ViewBinding implements Unbinder {
  private FeaturedBrandStoreViewHolder target;

  public FeaturedBrandStoreViewHolder_ViewBinding(FeaturedBrandStoreViewHolder target,
      View source) {
    this.target = target;

    // Throws during construction, naming the field, if the id is missing or the view is of another
    // class.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeaturedBrandStoreViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.recyclerView = null;
  }
}
