/*
 * LinearLayout whose height always equals the width it is offered. onMeasure turns the width size
 * into EXACTLY specs for both dimensions before the children are measured, and onSizeChanged
 * reports the width as the height.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 宽高等长的LinearLayout
 */
public class FWSquareLinearLayout extends LinearLayout {

    public FWSquareLinearLayout(Context context) {
        super(context);
    }

    public FWSquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FWSquareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming mode is dropped, so an AT_MOST width of 360 becomes an exact 360 by 360
        // box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
