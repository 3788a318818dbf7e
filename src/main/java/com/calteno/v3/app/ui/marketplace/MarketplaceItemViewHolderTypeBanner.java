/*
 * Shows a marketplace banner component as an auto-scrolling pager with a circle indicator. On each
 * bind it sizes the pager from the screen width, attaches and colours the indicator, and starts
 * circular scrolling with the component's duration. Page selections from the indicator are then
 * passed back to the pager.
 */
package com.calteno.v3.app.ui.marketplace;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.AutoScrollViewPager;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.marketplace.MarketplaceComponent;
import com.viewpagerindicator.CirclePageIndicator;

public class MarketplaceItemViewHolderTypeBanner extends BaseViewHolder<MarketplaceComponent> {

    /**
     * The binding class fills this with an optional lookup, so it is null when the layout has no
     * such view.
     */
    @BindView(R.id.mViewPager)
    AutoScrollViewPager mViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    public MarketplaceItemViewHolderTypeBanner(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(MarketplaceComponent marketplaceComponent, int position) {
        // The height is 52% of the screen width plus 60dp for the indicator. For example, on a
        // 1080px-wide screen 1080 × 0.52 gives 561, and if 60dp converts to 180px the pager
        // becomes 741px tall.
        int ratio = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) * 0.52f);
        float indicatorHeight = 60f;
        int calculatedHeight = (int) (ratio + ScreenUtils.convertDpToPixel(indicatorHeight, itemView.getContext()));
        mViewPager.getLayoutParams().height = calculatedHeight;
        mViewPager.setAdapter(null);

        indicator.setViewPager(mViewPager);

        indicator.setFillColor(mViewPager.getResources().getColor(R.color.v3_color_mainColor));
        mViewPager.startCircular(marketplaceComponent.duration);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected index is passed on one lower, so indicator page 3 sets position 2.
                mViewPager.setCurrentPos(position -1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
