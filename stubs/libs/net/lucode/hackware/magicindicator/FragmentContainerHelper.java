// Stand-in for the tab-indicator library's helper: animates the indicator from the last page to the selected one.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class FragmentContainerHelper {
    private final MagicIndicator mIndicator;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private int mDuration = 150;
    private int mLastIndex;
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator indicator) {
        mIndicator = indicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * The library's helper also tells the indicator about scroll-state changes around this
     * animation; this stub sends only the selection and the scroll offsets.
     */
    public void handlePageSelected(int index) {
        if (index == mLastIndex) return;
        if (mAnimator != null) mAnimator.cancel();
        mIndicator.onPageSelected(index);
        mAnimator = ValueAnimator.ofFloat(mLastIndex, index);
        mAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            int position = (int) Math.floor(value);
            mIndicator.onPageScrolled(position, value - position);
        });
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.setDuration(mDuration);
        mAnimator.start();
        mLastIndex = index;
    }
}
