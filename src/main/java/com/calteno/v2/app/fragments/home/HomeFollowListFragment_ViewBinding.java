/*
 * Binds HomeFollowListFragment's refresh layout, list, progress bar and message view by id from a
 * root view, throwing on a missing or mistyped view. unbind nulls those four fields, which is what
 * the fragment's progressbar null checks see once its view is gone. A second unbind throws
 * IllegalStateException.
 */
package com.calteno.v2.app.fragments.home;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class HomeFollowListFragment_ViewBinding implements Unbinder {
  private HomeFollowListFragment target;

  public HomeFollowListFragment_ViewBinding(HomeFollowListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container2, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMessage'", FWTextView.class);
  }

  @Override
  public void unbind() {
    HomeFollowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.progressbar = null;
    target.mMessage = null;
  }
}
