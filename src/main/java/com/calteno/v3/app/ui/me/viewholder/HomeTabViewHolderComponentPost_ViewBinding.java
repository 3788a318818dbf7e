/*
 * Binds the recyclerView view of the layout to HomeTabViewHolderComponentPost.mRecyclerView and
 * clears that field in unbind.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class HomeTabViewHolderComponentPost_ViewBinding implements Unbinder {
  private HomeTabViewHolderComponentPost target;

  public HomeTabViewHolderComponentPost_ViewBinding(HomeTabViewHolderComponentPost target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeTabViewHolderComponentPost target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
