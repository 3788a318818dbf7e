/*
 * Looks up five views by id in a FindFriendActivity's layout and stores them in the activity's
 * fields. Calling unbind clears those fields again. The one-argument constructor searches from the
 * window's decor view, so it must run after the activity's content view is set. A second unbind
 * call throws.
 */
package com.calteno.v2.app.activity.findfriend;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class FindFriendActivity_ViewBinding implements Unbinder {
  private FindFriendActivity target;

  public FindFriendActivity_ViewBinding(FindFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindFriendActivity_ViewBinding(FindFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // string names the field in that error.
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", FWTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMaterialSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mMaterialSearchView'", MaterialSearchView.class);
    target.mFakeContainer = Utils.findRequiredViewAsType(source, R.id.fake_container, "field 'mFakeContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindFriendActivity target = this.target;
    // A repeat call finds target already null and fails here, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsg = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.mMaterialSearchView = null;
    target.mFakeContainer = null;
  }
}
