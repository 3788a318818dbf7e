// Stand-in for the image-crop library's view: the image is dragged and pinch-zoomed under a fixed crop frame, and getCroppedImage returns what lies inside the frame.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    public static final int GRID_OFF = 0;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mUserMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final Paint mShade = new Paint();
    private final Paint mLine = new Paint();
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScaler;
    private Drawable mLastDrawable;
    private int mAspectX = 1;
    private int mAspectY = 1;
    private int mGridInnerMode = GRID_OFF;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        mShade.setColor(0x99000000);
        mLine.setColor(Color.WHITE);
        mLine.setStyle(Paint.Style.STROKE);
        mLine.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return ImageCropView.this.onDown(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mUserMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return ImageCropView.this.onSingleTapUp(e);
            }
        });
        mScaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                mUserMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        applyMatrix();
    }

    public void setGridInnerMode(int gridInnerMode) {
        mGridInnerMode = gridInnerMode;
        invalidate();
    }

    public void resetDisplay() {
        mUserMatrix.reset();
        applyMatrix();
    }

    public boolean isChangingScale() {
        return mScaler.isInProgress();
    }

    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onUp(MotionEvent e) {
        return true;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /** Lays the frame out centred at the aspect ratio, and keeps the image covering the frame. */
    private void applyMatrix() {
        int w = getWidth(), h = getHeight();
        Drawable d = getDrawable();
        if (d != mLastDrawable) {
            mLastDrawable = d;
            mUserMatrix.reset();
        }
        if (w == 0 || h == 0) return;
        float cw = w, ch = (float) w * mAspectY / mAspectX;
        if (ch > h) {
            ch = h;
            cw = (float) h * mAspectX / mAspectY;
        }
        mCropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            invalidate();
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float base = Math.max(cw / dw, ch / dh);
        mBaseMatrix.setScale(base, base);
        mBaseMatrix.postTranslate(mCropRect.centerX() - dw * base / 2, mCropRect.centerY() - dh * base / 2);
        RectF image = new RectF(0, 0, dw, dh);
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mUserMatrix);
        mDisplayMatrix.mapRect(image);
        if (image.width() < cw || image.height() < ch) {
            float up = Math.max(cw / image.width(), ch / image.height());
            mUserMatrix.postScale(up, up, mCropRect.centerX(), mCropRect.centerY());
            image.set(0, 0, dw, dh);
            mDisplayMatrix.set(mBaseMatrix);
            mDisplayMatrix.postConcat(mUserMatrix);
            mDisplayMatrix.mapRect(image);
        }
        float tx = 0, ty = 0;
        if (image.left > mCropRect.left) tx = mCropRect.left - image.left;
        else if (image.right < mCropRect.right) tx = mCropRect.right - image.right;
        if (image.top > mCropRect.top) ty = mCropRect.top - image.top;
        else if (image.bottom < mCropRect.bottom) ty = mCropRect.bottom - image.bottom;
        mUserMatrix.postTranslate(tx, ty);
        mDisplayMatrix.postTranslate(tx, ty);
        setImageMatrix(mDisplayMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaler.onTouchEvent(event);
        if (!mScaler.isInProgress()) mGestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) onUp(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != mLastDrawable) applyMatrix();
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        RectF c = mCropRect;
        canvas.drawRect(0, 0, w, c.top, mShade);
        canvas.drawRect(0, c.bottom, w, h, mShade);
        canvas.drawRect(0, c.top, c.left, c.bottom, mShade);
        canvas.drawRect(c.right, c.top, w, c.bottom, mShade);
        canvas.drawRect(c, mLine);
        if (mGridInnerMode != GRID_OFF) {
            for (int i = 1; i < 3; i++) {
                float x = c.left + c.width() * i / 3, y = c.top + c.height() * i / 3;
                canvas.drawLine(x, c.top, x, c.bottom, mLine);
                canvas.drawLine(c.left, y, c.right, y, mLine);
            }
        }
    }

    /** The part of the image inside the crop frame, at the image's own resolution; null with no image. */
    public Bitmap getCroppedImage() {
        Drawable d = getDrawable();
        if (d != mLastDrawable) applyMatrix();
        if (d == null || d.getIntrinsicWidth() <= 0 || mCropRect.isEmpty()) return null;
        Matrix inverse = new Matrix();
        mDisplayMatrix.invert(inverse);
        RectF r = new RectF(mCropRect);
        inverse.mapRect(r);
        int bw = Math.round(r.width()), bh = Math.round(r.height());
        if (bw <= 0 || bh <= 0) return null;
        Bitmap out = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-r.left, -r.top);
        d.draw(canvas);
        return out;
    }
}
