/*
 * A ViewPager that pages forward on a Handler timer, can block user swiping, and grows to its
 * tallest child when its height is not fixed. startCircular posts mChangePosRunnable, which
 * advances mCurrentPos, scrolls there and reposts itself. On the last page it also schedules
 * mBackToFirstRunnable, which jumps to page 0 once the scroll animation ends. A scroller swapped
 * in by reflection fixes every page scroll at SCROLL_DURATION, and the jump's delay matches that
 * value. Detaching from the window cancels the timer.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    /**
     * Used by CustomScroller as the length in ms of every page scroll, and as the delay before
     * jumping back to page 0.
     */
    private static final int SCROLL_DURATION = 1000;

    private Handler mHandler = new Handler();
    private int mCircularDuration;
    /**
     * Index the timer advances from. It is kept separately from ViewPager's current item, so
     * callers that change pages themselves should sync it with setCurrentPos.
     */
    private int mCurrentPos;
    private boolean mAllowSwipe = true;
    private OnAttachedToWindowListener mOnAttachedToWindowListener;

    public AutoScrollViewPager(Context context) {
        super(context);
        setCustomScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomScroller();
    }

    /**
     * Removes any pending tick before posting, so repeated calls leave a single timer running at
     * the new interval.
     */
    public void startCircular(int milisecond) {
        mCircularDuration = milisecond;
        stopCircular();
        mHandler.postDelayed(mChangePosRunnable, mCircularDuration);
    }

    public void stopCircular() {
        mHandler.removeCallbacks(mChangePosRunnable);
    }

    public void setSwipeEnable(boolean allowSwipe) {
        mAllowSwipe = allowSwipe;
    }

    /**
     * With swiping disabled, every touch is reported as consumed without moving the pager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mAllowSwipe ? super.onTouchEvent(ev) : true;
    }

    /**
     * Returning false when swiping is disabled leaves touches to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAllowSwipe ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (null != mOnAttachedToWindowListener) {
            mOnAttachedToWindowListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels the paging timer so it stops posting scrolls once the pager is off the window.
        stopCircular();
    }

    private Runnable mChangePosRunnable = new Runnable() {
        public void run() {
            // Example with 3 pages, starting at 0: ticks give 1, then 2. Page 2 is the last, so
            // the jump to 0 is queued and mCurrentPos is reset to 0, making the next tick go to 1
            // again.
            if (++mCurrentPos >= getAdapter().getCount()) {
                mCurrentPos = 0;
            }

            setCurrentItem(mCurrentPos, true);
            if (mCurrentPos == getAdapter().getCount() - 1) {
                mHandler.postDelayed(mBackToFirstRunnable, SCROLL_DURATION);
                mCurrentPos = 0;
            }

            // Drops any other pending tick before rescheduling, so only one tick stays queued.
            mHandler.removeCallbacks(mChangePosRunnable);
            mHandler.postDelayed(mChangePosRunnable, mCircularDuration);
        }
    };

    private Runnable mBackToFirstRunnable = new Runnable() {
        public void run() {
            // Runs after the animated scroll onto the last page has had its full SCROLL_DURATION,
            // then jumps to page 0 without animation.
            mHandler.removeCallbacks(mBackToFirstRunnable);
            setCurrentItem(0, false);
        }
    };

    // Swap ViewPager's private scroller for one with a fixed scroll duration
    private void setCustomScroller() {
        // On failure the stack trace is printed and the default scroller stays in use, with
        // ViewPager's own scroll durations.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            scroller.set(this, new CustomScroller(getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCurrentPos(int position) {
        mCurrentPos = position;
    }

    // Without an exact height, size the pager to its tallest child
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: children measuring 200 and 350 px tall give an exact height of 350; with no
        // children the height becomes 0.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int h = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with unlimited height to get its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int ch = child.getMeasuredHeight();
                if (ch > h) {
                    h = ch;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The listener runs each time the view is attached to a window, after ViewPager's own
     * handling.
     */
    public void setOnAttachedToWindowListener(OnAttachedToWindowListener listener) {
        mOnAttachedToWindowListener = listener;
    }

    public interface OnAttachedToWindowListener {
        void onAttachedToWindow();
    }

    public class CustomScroller extends Scroller {

        public CustomScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

    }

}
