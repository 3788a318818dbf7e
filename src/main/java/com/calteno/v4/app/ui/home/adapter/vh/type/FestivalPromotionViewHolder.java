/*
 * Shows a collection's sub-banners in an auto-scrolling pager with dot indicators. On each bind it
 * sizes the pager from the screen width and fixed dimensions, resets and attaches the item's pager
 * adapter, links the indicator, starts circular scrolling and forwards indicator page changes back
 * to the pager.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.AutoScrollViewPager;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.FestivalPromotion;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.functions.Consumer;

public class FestivalPromotionViewHolder extends BaseViewHolder<BannerCollection> {
    @BindView(R.id.mViewPager)
    AutoScrollViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    Consumer<FestivalPromotion> onClickFestivalPromotion;

    public FestivalPromotionViewHolder(View itemView, Consumer<FestivalPromotion> onClickFestivalPromotion) {
        super(itemView);
        this.onClickFestivalPromotion = onClickFestivalPromotion;
    }

    @Override
    public void bind(BannerCollection item, int position) {
        // Screen width is scaled by 1/imageRatio. For example, a 1080 px screen with imageRatio
        // 2.0 gives 540 px. With imageRatio 0 the division is infinite and the int cast yields
        // Integer.MAX_VALUE.
        int imgHeight = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) * (1.0 / item.imageRatio));
        int countDownHeight = (int) mViewPager.getResources().getDimension(R.dimen.default_96);
        int paddingTop = (int) mViewPager.getResources().getDimension(R.dimen.default_4);
        int paddingBottom = (int) mViewPager.getResources().getDimension(R.dimen.default_4);
        int paddingBottomCirclePageIndicator = (int) mViewPager.getResources().getDimension(R.dimen.default_16);
        int circlePageIndicatorHeight = (int) mViewPager.getResources().getDimension(R.dimen.default_36);
        // getDimension returns pixels, so every term is already density-scaled before the int cast
        // truncates it. For example, 540 + 96 + 4 + 4 + 16 + 36 at density 1 gives 696 px.
        mViewPager.getLayoutParams().height = imgHeight + countDownHeight + paddingTop + paddingBottom + paddingBottomCirclePageIndicator + circlePageIndicatorHeight;
        // Clearing the adapter first makes the pager discard the previous binding's pages before
        // it takes the item's adapter, even if the adapter is the same instance.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(item.type3000SubBannerPageViewPagerAdapter);
        // The indicator reads pages from the pager's adapter, so it is linked only after
        // setAdapter.
        indicator.setViewPager(mViewPager);
        mViewPager.startCircular(item.duration);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Each index the indicator selects is passed to the pager minus one, so index 3
                // sets position 2. A new listener replaces the previous one on each bind.
                mViewPager.setCurrentPos(arg0 - 1);
            }
        });
        // The dots show only when the adapter has two or more pages. With one page or none they
        // are removed from the layout.
        indicator.setVisibility(item.type3000SubBannerPageViewPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }
}
