/*
 * Shows a component's auto-scrolling image slider with a circle indicator. bind sizes the pager
 * from the screen width and the component's ratio, and sets the indicator's top margin to that
 * height minus 15 dp. It then attaches item.mHomeComponent1ViewPagerAdapter, links the indicator,
 * and starts circular scrolling with a value of 2500. Page selections reported through the
 * indicator are passed back to the pager via setCurrentPos.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.AutoScrollViewPager;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.MemberHomeComponent;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeTabViewHolderComponentSilder extends BaseViewHolder<MemberHomeComponent> {
    @BindView(R.id.viewPager)
    AutoScrollViewPager mViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindView(R.id.relativeLayoutContainer)
    RelativeLayout relativeLayoutContainer;

    public HomeTabViewHolderComponentSilder(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(MemberHomeComponent item, int position) {

        double width = ScreenUtils.getScreenWidth(itemView.getContext());
        // Keeps the component's aspect ratio: a 1080 px wide screen with ratio 2.0 gives a height
        // of 540 px.
        int height = (int) (width / item.ratio);


        // Only a positive vertical_padding changes the container, setting its height to the pager
        // height plus that padding; otherwise the container height is not touched.
        if (item.vertical_padding > 0) {
            relativeLayoutContainer.getLayoutParams().height = (int) (height + ScreenUtils.convertDpToPixel(item.vertical_padding, itemView.getContext()));
        }

        // Offsets the indicator by height minus 15 dp. For example, at 3x density the 15 dp is 45
        // px, so a 540 px pager gives a 495 px top margin.
        int pad = (int) ScreenUtils.convertDpToPixel(15, itemView.getContext());

        ((ViewGroup.MarginLayoutParams) indicator.getLayoutParams()).setMargins(0, height - pad, 0, 0);
        mViewPager.getLayoutParams().height = height;
        // Setting null first detaches any adapter from an earlier bind before the component's
        // adapter is attached.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(item.mHomeComponent1ViewPagerAdapter);
        // CirclePageIndicator needs the pager to already have an adapter, so this call comes after
        // setAdapter.
        indicator.setViewPager(mViewPager);
        mViewPager.startCircular(2500);

        // keep the pager's own position one behind the indicator's page
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The indicator is linked to the pager, so this receives the pager's page selections.
            // For example, page 3 selected sets the pager's position to 2.
            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentPos(position - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

}
