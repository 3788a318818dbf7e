/*
 * CaltenoImageView that, after the normal measure pass, derives a height from the measured width
 * divided by RATIO and hands it to setMeasuredDimension as an EXACTLY measure spec.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Calteno ImageView with a rectangle shape whose height is the width divided by RATIO,
 * i.e. 4/3 of the width.
 */
public class CaltenoRectangleImageView extends CaltenoImageView {

    private static final float RATIO = 0.75f;

    public CaltenoRectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CaltenoRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaltenoRectangleImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Dividing by 0.75 gives four thirds of the width, so 300 yields 400. The cast drops the
        // fraction, so 301 yields 401.
        int height = (int)(width / RATIO);
        int heightMeasurespec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        setMeasuredDimension(width, heightMeasurespec);
    }
}
