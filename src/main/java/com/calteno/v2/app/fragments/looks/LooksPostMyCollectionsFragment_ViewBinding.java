/*
 * Binds the fragment's message text, swipe container and grid fields to the views with the
 * matching ids in the given root view. The lookup fails with an error naming the field if a view
 * is missing or has the wrong type. unbind sets the three fields to null, which the fragment's
 * callbacks detect through their null checks, and a second unbind throws.
 */
package com.calteno.v2.app.fragments.looks;

import android.view.View;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class LooksPostMyCollectionsFragment_ViewBinding implements Unbinder {
  private LooksPostMyCollectionsFragment target;

  public LooksPostMyCollectionsFragment_ViewBinding(LooksPostMyCollectionsFragment target,
      View source) {
    this.target = target;

    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'mMessageTextView'", FWTextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    LooksPostMyCollectionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.mSwipeRefreshLayout = null;
    target.mGridView = null;
  }
}
