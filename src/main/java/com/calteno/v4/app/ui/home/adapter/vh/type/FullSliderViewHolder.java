/*
 * Binds a banner collection into an auto-scrolling pager with a circle page indicator, and keeps
 * the carousel's page and auto-scroll in step with the holder's fragment. Each bind installs the
 * adapter stored on the collection, restores the page last saved on the collection, and starts
 * circular scrolling when the pager attaches to a window. Page selections write the page back into
 * the collection, so a later bind resumes on the same page. A resume listener, registered once
 * with the fragment, starts scrolling when the fragment resumes and stops it when the fragment
 * stops.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.listener.OnFragmentResumeListener;
import com.calteno.app.ui.AutoScrollViewPager;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerCollectionBanner;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v4.app.ui.home.HomeFragment;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.functions.Consumer;

public class FullSliderViewHolder extends BaseViewHolder<BannerCollection> {

    /**
     * Filled only when the inflated layout has a view with this id, otherwise null; bind uses it
     * directly, so the layout must supply it.
     */
    @Nullable
    @BindView(R.id.view_pager)
    AutoScrollViewPager mViewPager;

    @Nullable
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * Set only by the fragment-taking constructor; while it is null, bind registers no resume
     * listener and tracks no analytics.
     */
    BaseFragment mFragment;

    /**
     * Collection from the latest bind, read by the resume listener when it restarts scrolling.
     */
    private BannerCollection mBannerCollection;

    /**
     * Created on the first bind that has a fragment and kept afterwards, so the fragment gets one
     * listener per holder rather than one per bind.
     */
    private OnFragmentResumeListener mResumeListener;

    public FullSliderViewHolder(View view, Consumer<BannerCollectionBanner> onItemClick) {
        super(view);
    }

    /**
     * Keeps the fragment so bind can register for its resume and stop callbacks and check whether
     * page views come from the home screen.
     */
    public FullSliderViewHolder(BaseFragment mHomeFragment, View view,
                                Consumer<BannerCollectionBanner> onItemClick) {
        this(view, onItemClick);
        mFragment = mHomeFragment;
    }

    @Override
    public void bind(final BannerCollection bannerCollection, int pos) {

        // With more than one banner the indicator shows and the pager has no side margins; a
        // single banner hides the indicator and insets the pager by 20 px on each side. The cast
        // requires the pager's parent to be a LinearLayout.
        if (bannerCollection.banners.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mViewPager.setLayoutParams(layoutParams);
        } else {
            indicator.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.setMargins(20, 0, 20, 0);
            mViewPager.setLayoutParams(layoutParams);
        }

        // The adapter is taken from the collection, so rebinding the same collection reuses the
        // same adapter object.
        mViewPager.setAdapter(bannerCollection.fullSliderPageViewPagerAdapter);
        mViewPager.setCurrentPos(bannerCollection.lastViewPagerPosition);
        // Attaching the indicator to the pager first lets the following setCurrentItem and page
        // listener act on this pager.
        indicator.setViewPager(mViewPager);

        if (mViewPager != null) {
            indicator.setCurrentItem(bannerCollection.lastViewPagerPosition);
        }

        // Auto-scroll starts each time the pager is attached to a window, using the collection's
        // duration.
        mViewPager.setOnAttachedToWindowListener(
                () -> mViewPager.startCircular(bannerCollection.duration));

        // Set on the indicator, which passes on the pager's page changes once it is attached to
        // it.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saving the page on the collection lets the next bind restore it.
                bannerCollection.lastViewPagerPosition = position;
                mViewPager.setCurrentPos(position - 1);
                // The carousel impression event is tracked only when the holder belongs to a
                // HomeFragment, once for each page selected.
                if (mFragment != null) {
                    if (mFragment instanceof HomeFragment) {
                        AnalyticsHelper.trackEvent("v4_home_carousel_imp");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The holder registers one resume listener with the fragment; it acts on the collection
        // most recently bound.
        mBannerCollection = bannerCollection;
        if (mFragment != null && mResumeListener == null) {
            mResumeListener = new OnFragmentResumeListener() {
                @Override
                public void onResume() {
                    // Uses the duration of the collection bound most recently, not of the one
                    // bound when the listener was created.
                    if (mViewPager != null) {
                        mViewPager.startCircular(mBannerCollection.duration);
                    }
                }

                @Override
                public void onStop() {
                    // Stopping here keeps the carousel from auto-scrolling while the fragment is
                    // stopped.
                    if (mViewPager != null) {
                        mViewPager.stopCircular();
                    }
                }
            };
            mFragment.addOnResumeListener(mResumeListener);
        }
    }
}
