/*
 * Binds the notification fragment's root layout, message text, refresh container, list and
 * progress bar to its fields by id, and releases them again. The constructor requires each view
 * and casts it to the field's type. unbind may run once: it clears the stored target and then
 * nulls every field, and a second call throws.
 */
package com.calteno.v2.app.fragments.home;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class HomeNotificationFragment_ViewBinding implements Unbinder {
  private HomeNotificationFragment target;

  public HomeNotificationFragment_ViewBinding(HomeNotificationFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMessage'", FWTextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mMessage = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.progressbar = null;
  }
}
