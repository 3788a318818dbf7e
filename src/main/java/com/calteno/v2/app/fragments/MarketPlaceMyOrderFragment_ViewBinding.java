/*
 * Binds the four view fields of MarketPlaceMyOrderFragment from an inflated layout, by id, and
 * clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which fails
 * at bind time if the id is missing or the view has the wrong type. Unbind keeps no reference to
 * the fragment afterwards.
 */
package com.calteno.v2.app.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MarketPlaceMyOrderFragment_ViewBinding implements Unbinder {
  private MarketPlaceMyOrderFragment target;

  public MarketPlaceMyOrderFragment_ViewBinding(MarketPlaceMyOrderFragment target,
      View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", FWTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MarketPlaceMyOrderFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mMsg = null;
    target.mProgressBar = null;
  }
}
