/*
 * Butter Knife binding for the influencers fragment. After the base binding runs, it finds the
 * required pull-to-zoom list by id and stores it in the fragment's field. unbind clears that field
 * before the base class releases its own bindings.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;

import butterknife.internal.Utils;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.calteno.app.R;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;

public class FeaturedInfluencersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FeaturedInfluencersFragment target;

  public FeaturedInfluencersFragment_ViewBinding(FeaturedInfluencersFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a PullZoomRecyclerView.
    target.rvInfluencer = Utils.findRequiredViewAsType(source, R.id.rvInfluencer, "field 'rvInfluencer'", PullZoomRecyclerView.class);
  }

  @Override
  public void unbind() {
    FeaturedInfluencersFragment target = this.target;
    // Guards against a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfluencer = null;

    super.unbind();
  }
}
