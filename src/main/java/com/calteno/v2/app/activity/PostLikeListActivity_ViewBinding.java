/*
 * Binds the swipe container, list, progress bar and message view of PostLikeListActivity to its
 * fields from a root view. On unbind it sets those fields back to null, so the activity stops
 * holding the views. Each binding object serves one activity and can be unbound once.
 */
package com.calteno.v2.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class PostLikeListActivity_ViewBinding implements Unbinder {
  private PostLikeListActivity target;

  @UiThread
  public PostLikeListActivity_ViewBinding(PostLikeListActivity target) {
    // Defaults the root to the window's decor view, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostLikeListActivity_ViewBinding(PostLikeListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. The quoted field
    // name appears in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMessage'", FWTextView.class);
  }

  @Override
  public void unbind() {
    PostLikeListActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.progressbar = null;
    target.mMessage = null;
  }
}
