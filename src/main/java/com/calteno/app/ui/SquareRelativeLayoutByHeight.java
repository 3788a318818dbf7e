/*
 * Makes a square whose side is set by the height. onMeasure passes the height spec for both sides,
 * so the width the parent offers is ignored; with an exact 48 px height, the layout measures 48 x
 * 48.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose width equals its height.
 */
public class SquareRelativeLayoutByHeight extends RelativeLayout {

    public SquareRelativeLayoutByHeight(Context context) {
        super(context);
    }

    public SquareRelativeLayoutByHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayoutByHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
