/*
 * Sizes itself from the width it is offered. When mHeightRatio is positive, onMeasure takes the
 * size from the width spec, sets the height to that size times the ratio and ignores the height
 * spec. setHeightRatio requests a new layout only when the value changes, so repeated binds with
 * the same ratio trigger no layout.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Network image whose height follows its width: height = width x height ratio. A ratio of 0
 * (the default) leaves the normal measuring.
 */
public class DynamicHeightImageView extends CaltenoImageView {

    private double mHeightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeightRatio(double ratio) {
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Negative ratios also fall through to normal measuring.
        if (mHeightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates toward zero: a 360 px width with ratio 1.5 gives 540, and 101 px
            // with 0.75 gives 75.
            int height = (int) (width * mHeightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
