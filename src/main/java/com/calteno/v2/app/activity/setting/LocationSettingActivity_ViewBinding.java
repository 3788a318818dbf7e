/*
 * Looks up the swipe container and the list in the activity's layout, assigns them to its fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the activity's content view must already be set when it runs.
 */
package com.calteno.v2.app.activity.setting;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class LocationSettingActivity_ViewBinding implements Unbinder {
  private LocationSettingActivity target;

  public LocationSettingActivity_ViewBinding(LocationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationSettingActivity_ViewBinding(LocationSettingActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    LocationSettingActivity target = this.target;
    // A second unbind throws instead of clearing twice. The target is dropped before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
