/*
 * Attaches the fragment's pull-zoom list after the base class binds its own views, and on unbind
 * clears that field before the base class clears the rest.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;

import butterknife.internal.Utils;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.calteno.app.R;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;

public class LookInfluencerDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LookInfluencerDetailFragment target;

  public LookInfluencerDetailFragment_ViewBinding(LookInfluencerDetailFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // A required lookup, so inflating a layout that lacks this id or holds another view type fails
    // at bind time.
    target.rvPullZoom = Utils.findRequiredViewAsType(source, R.id.rvPullZoom, "field 'rvPullZoom'", PullZoomRecyclerView.class);
  }

  @Override
  public void unbind() {
    LookInfluencerDetailFragment target = this.target;
    // A second unbind throws, because the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPullZoom = null;

    super.unbind();
  }
}
