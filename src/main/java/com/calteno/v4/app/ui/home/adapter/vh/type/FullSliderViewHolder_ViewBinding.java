/*
 * Fills the slider holder's pager and indicator fields from the item view and clears them again on
 * unbind.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class FullSliderViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind finds it null and throws IllegalStateException.
     */
    private FullSliderViewHolder target;

    @UiThread
    public FullSliderViewHolder_ViewBinding(FullSliderViewHolder target, View source) {
        this.target = target;

        // Both lookups are optional, so a view missing from the layout leaves its field null
        // instead of failing here.
        target.mViewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'mViewPager'", AutoScrollViewPager.class);
        target.indicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FullSliderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.indicator = null;
    }
}
