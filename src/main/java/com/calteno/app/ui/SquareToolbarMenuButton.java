/*
 * Sizes a clickable, centred-icon button to a square taken from the height constraint the toolbar
 * passes down.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Toolbar icon button as wide as the toolbar row is high, with its icon centred.
 */
public class SquareToolbarMenuButton extends ImageView {

    public SquareToolbarMenuButton(Context context) {
        this(context, null);
    }

    public SquareToolbarMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is measured first so the icon's own height is known when the height is
        // unbounded. The width is then replaced: a 56 px tall row gives 56 x 56.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The toolbar row gives the height; without a bound the icon's own height is used.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getMeasuredHeight() : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(size, size);
    }
}
