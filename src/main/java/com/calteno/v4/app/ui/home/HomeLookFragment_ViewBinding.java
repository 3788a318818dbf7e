/*
 * Binds the fragment's view fields: after the base binding, the constructor looks up each required
 * view by id in the source view and assigns it to the matching field. unbind clears those fields
 * and the stored target, then runs the base unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;

public class HomeLookFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeLookFragment target;

  public HomeLookFragment_ViewBinding(HomeLookFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name is used in that error.
    target.rvInfluencer = Utils.findRequiredViewAsType(source, R.id.rvInfluencer, "field 'rvInfluencer'", RecyclerView.class);
    target.rvFollowInfluencer = Utils.findRequiredViewAsType(source, R.id.rvFollowInfluencer, "field 'rvFollowInfluencer'", RecyclerView.class);
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tlTitle'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.nsvExploer = Utils.findRequiredViewAsType(source, R.id.nsvExploer, "field 'nsvExploer'", NestedScrollView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'searchLayout'", LinearLayout.class);
    // The divider field is a plain View, so no type check is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvFeatureInfluencers = Utils.findRequiredViewAsType(source, R.id.tvFeatureInfluencers, "field 'tvFeatureInfluencers'", FWTextView.class);
    target.tvSearchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'tvSearchField'", FWTextView.class);
  }

  @Override
  public void unbind() {
    HomeLookFragment target = this.target;
    // The target being null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfluencer = null;
    target.rvFollowInfluencer = null;
    target.tlTitle = null;
    target.refreshLayout = null;
    target.nsvExploer = null;
    target.searchLayout = null;
    target.divider = null;
    target.tvFeatureInfluencers = null;
    target.tvSearchField = null;

    // The base unbind runs only after this class's fields are cleared.
    super.unbind();
  }
}
