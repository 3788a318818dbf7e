/*
 * Draws whatever the parent image view paints, clipped to the largest circle centred in the view,
 * then strokes a grey ring on top when a border width above zero has been set. The clip path and
 * the paint are reused across draws. setBorderWidth updates both the stroke width and the value
 * checked in onDraw, then asks for a redraw.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.calteno.app.R;

/**
 * Network image (loaded through CaltenoImageView) cut to a circle, with an optional ring border.
 */
public class FWCircleImageView extends CaltenoImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth = 0;

    public FWCircleImageView(Context context) {
        super(context);
        init();
    }

    public FWCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FWCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_cccccc));
    }

    /**
     * @param borderWidth ring width in pixels; 0 draws no ring
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);

        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (mBorderWidth > 0) {
            // The stroke is centred on the path, so shrinking the radius by half the width keeps
            // the whole ring inside the clip: a 100x80 view has radius 40, and a width of 4 draws
            // at 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
