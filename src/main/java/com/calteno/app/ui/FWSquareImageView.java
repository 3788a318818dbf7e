/*
 * Square CaltenoImageView that can draw a rectangular border while selected. Measuring copies the
 * measured width into the height, and onSizeChanged passes the width for both dimensions. The
 * border paint is built lazily by the first setSelected call, or at once by the width and colour
 * setters. onDraw strokes it around the whole view only while the selected flag is set.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.calteno.app.utils.common.PixelHelper;

public class FWSquareImageView extends CaltenoImageView {
    /**
     * With zero padding the border rectangle spans exactly 0 to getWidth() and 0 to getHeight().
     */
    private final int PADDING = 0;

    /**
     * Stroke width in pixels, 24 until a setter changes it; it is read only when the paint is
     * rebuilt.
     */
    private float STROKE_WIDTH = 24;

    private Paint mBorderPaint;
    /**
     * Holds a colour resource id, not a colour value; initBorderPaint resolves it through the
     * resources.
     */
    private int mBorderColor = android.R.color.white;

    private boolean isSelected = false;

    public FWSquareImageView(Context context) {
        super(context);
    }

    public FWSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FWSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
    }


    public void setBorderWidth(int borderResId) {
        // Takes a dimension resource id and converts it to a size through PixelHelper.
        STROKE_WIDTH = PixelHelper.getSizeFromResourcesDimen(getContext(), borderResId);
        initBorderPaint();
        invalidate();
    }

    public void setBorderWidth(float width) {
        STROKE_WIDTH = width;
        initBorderPaint();
        invalidate();
    }

    private void initBorderPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(getResources().getColor(mBorderColor));
        mBorderPaint.setStrokeWidth(STROKE_WIDTH);
    }


    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        // Building the paint here ensures onDraw has one whenever the selected flag is true.
        if (mBorderPaint == null) {
            initBorderPaint();
        }
        invalidate();
    }

    public void setBorderColor(int borderResId) {
        mBorderColor = borderResId;
        // The paint is rebuilt but the view is not invalidated, so the new colour appears on the
        // next redraw.
        initBorderPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height is taken from the measured width, so a width of 200 gives a 200 by 200 view.
        int height = getMeasuredWidth();
        setMeasuredDimension(width, height);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing w twice keeps the reported size square even if the layout gave a different
        // height.
        super.onSizeChanged(w, w, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isSelected) {
            float startX, startY, endX, endY;
            startX = PADDING;
            startY = PADDING;
            endX = PADDING + getWidth();
            endY = PADDING + getHeight();
            canvas.drawRect(startX, startY, endX, endY, mBorderPaint);
        }

    }
}
