/*
 * Fills the banner holder's pager and indicator fields from the item view and clears them again on
 * unbind. Each lookup is optional, so a missing view leaves its field null rather than failing.
 */
package com.calteno.v3.app.ui.marketplace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class MarketplaceItemViewHolderTypeBanner_ViewBinding implements Unbinder {
    private MarketplaceItemViewHolderTypeBanner target;

    public MarketplaceItemViewHolderTypeBanner_ViewBinding(MarketplaceItemViewHolderTypeBanner target, View source) {
        this.target = target;

        target.mViewPager = Utils.findOptionalViewAsType(source, R.id.mViewPager, "field 'mViewPager'", AutoScrollViewPager.class);
        target.indicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        MarketplaceItemViewHolderTypeBanner target = this.target;
        // target is read into a local before the field is nulled so the holder's views can still
        // be cleared; a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.indicator = null;
    }
}
