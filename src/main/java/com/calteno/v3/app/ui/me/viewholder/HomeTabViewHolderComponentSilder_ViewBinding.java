/*
 * Looks up the slider holder's pager, indicator and container views, and clears all three in
 * unbind. The pager and indicator use optional lookups, so a layout without them leaves those
 * fields null instead of throwing. The container lookup is required and throws if it is missing.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeTabViewHolderComponentSilder_ViewBinding implements Unbinder {
  private HomeTabViewHolderComponentSilder target;

  public HomeTabViewHolderComponentSilder_ViewBinding(HomeTabViewHolderComponentSilder target,
      View source) {
    this.target = target;

    // An optional lookup returns null for an absent id, but still fails if the view found is of
    // the wrong type.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", AutoScrollViewPager.class);
    target.indicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.relativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayoutContainer, "field 'relativeLayoutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the fields be cleared after this.target is nulled, so a
    // repeated unbind throws.
    HomeTabViewHolderComponentSilder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.indicator = null;
    target.relativeLayoutContainer = null;
  }
}
