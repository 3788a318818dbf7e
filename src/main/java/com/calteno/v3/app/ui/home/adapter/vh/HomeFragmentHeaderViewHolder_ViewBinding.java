/*
 * Looks up the category tab container and the list RecyclerView for HomeFragmentHeaderViewHolder
 * by id. Utils throws if either view is missing or has another type. unbind() nulls both fields
 * and throws if it has already run.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class HomeFragmentHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeFragmentHeaderViewHolder target;

  public HomeFragmentHeaderViewHolder_ViewBinding(HomeFragmentHeaderViewHolder target,
      View source) {
    this.target = target;

    target.llCategory = Utils.findRequiredViewAsType(source, R.id.llCategory, "field 'llCategory'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind finds null and throws.
    this.target = null;

    target.llCategory = null;
    target.recyclerView = null;
  }
}
