/*
 * Makes the crop view square by measuring as the parent class does, then forcing the height to the
 * measured width; for example, a width of 540 px gives 540 by 540.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;

public class CroppedSquareImageView extends CroppedImageView {

    public CroppedSquareImageView(Context context) {
        this(context, null);
    }

    public CroppedSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CroppedSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
