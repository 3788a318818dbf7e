/*
 * Binds the pager and indicator of a festival-promotion holder and clears them on unbind. Unlike
 * the other bindings here, both lookups are optional.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class FestivalPromotionViewHolder_ViewBinding implements Unbinder {
  private FestivalPromotionViewHolder target;

  public FestivalPromotionViewHolder_ViewBinding(FestivalPromotionViewHolder target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent instead of throwing. It still
    // fails if a view with that id has another class.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.mViewPager, "field 'mViewPager'", AutoScrollViewPager.class);
    target.indicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    FestivalPromotionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.indicator = null;
  }
}
