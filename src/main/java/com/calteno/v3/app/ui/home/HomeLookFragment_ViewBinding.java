/*
 * Binds HomeLookFragment's container, two tab views, refresh layout, list and fakeView from its
 * layout, and wires the two tabs to their click handlers. It clears all of it on unbind. Every
 * view is required, so a missing id fails binding with the field's name.
 */
package com.calteno.v3.app.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;

public class HomeLookFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeLookFragment target;

  private View view7f090264;

  private View view7f090265;

  public HomeLookFragment_ViewBinding(final HomeLookFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.relativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayoutContainer, "field 'relativeLayoutContainer'", RelativeLayout.class);
    // The explore tab's view is kept in mTab_discover_container, and its clicks run
    // onExploreClick.
    view = Utils.findRequiredView(source, R.id.tab_explore_container, "field 'mTab_discover_container' and method 'onExploreClick'");
    target.mTab_discover_container = view;
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreClick();
      }
    });
    // The following tab runs onFollowClick; both tab listeners drop a click that follows another
    // too closely.
    view = Utils.findRequiredView(source, R.id.tab_following_container, "field 'mTab_following_container' and method 'onFollowClick'");
    target.mTab_following_container = view;
    view7f090265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.fakeView = Utils.findRequiredViewAsType(source, R.id.fakeView, "field 'fakeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulls the target first, so a second call throws instead of clearing twice.
    HomeLookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's hold on its views.
    target.relativeLayoutContainer = null;
    target.mTab_discover_container = null;
    target.mTab_following_container = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.fakeView = null;

    // Listeners are removed from the two tabs before the parent unbinds.
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;

    super.unbind();
  }
}
