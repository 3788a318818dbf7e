// Stand-in for the image-cropper library's view: shows the image fitted in the view with a crop window that is dragged or resized by its corners; getCroppedImage returns the window's part of the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {
    private static final int MAX_SIDE = 2048;

    private final Matrix mMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    /** The crop window, in view coordinates. */
    private final RectF mWindow = new RectF();
    private final Paint mShade = new Paint();
    private final Paint mLine = new Paint();
    private final float mTouchRadius;
    private Bitmap mBitmap;
    private int mCorner = -1;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchRadius = 24 * context.getResources().getDisplayMetrics().density;
        mShade.setColor(0x99000000);
        mLine.setColor(Color.WHITE);
        mLine.setStyle(Paint.Style.STROKE);
        mLine.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        layoutImage();
    }

    /** Decodes the image off the main thread, scaled down to at most MAX_SIDE pixels a side. */
    public void setImageUriAsync(Uri uri) {
        final Context context = getContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
            final Bitmap decoded = bitmap;
            post(() -> setImageBitmap(decoded));
        }).start();
    }

    public Bitmap getCroppedImage() {
        if (mBitmap == null || mWindow.isEmpty()) return null;
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF r = new RectF(mWindow);
        inverse.mapRect(r);
        Rect crop = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
        if (!crop.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) return null;
        Bitmap out = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(mBitmap, crop, new Rect(0, 0, crop.width(), crop.height()), null);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the image in the view, centred, and sets the window to the image less a tenth on each side. */
    private void layoutImage() {
        mWindow.setEmpty();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            mMatrix.mapRect(mImageRect, src);
            mWindow.set(mImageRect);
            mWindow.inset(mImageRect.width() / 10, mImageRect.height() / 10);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mWindow.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the four corners resize the window here, while the library also lets an
                // edge be dragged to resize one side.
                float[] corners = {mWindow.left, mWindow.top, mWindow.right, mWindow.top,
                        mWindow.right, mWindow.bottom, mWindow.left, mWindow.bottom};
                mCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) < mTouchRadius) mCorner = i;
                }
                if (mCorner < 0 && !mWindow.contains(x, y)) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX, dy = y - mLastY;
                if (mCorner < 0) {
                    dx = Math.max(mImageRect.left - mWindow.left, Math.min(mImageRect.right - mWindow.right, dx));
                    dy = Math.max(mImageRect.top - mWindow.top, Math.min(mImageRect.bottom - mWindow.bottom, dy));
                    mWindow.offset(dx, dy);
                } else {
                    float min = 2 * mTouchRadius;
                    if (mCorner == 0 || mCorner == 3) mWindow.left = Math.max(mImageRect.left, Math.min(mWindow.right - min, x));
                    else mWindow.right = Math.min(mImageRect.right, Math.max(mWindow.left + min, x));
                    if (mCorner == 0 || mCorner == 1) mWindow.top = Math.max(mImageRect.top, Math.min(mWindow.bottom - min, y));
                    else mWindow.bottom = Math.min(mImageRect.bottom, Math.max(mWindow.top + min, y));
                }
                invalidate();
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        canvas.drawBitmap(mBitmap, mMatrix, null);
        RectF w = mWindow;
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, w.top, mShade);
        canvas.drawRect(mImageRect.left, w.bottom, mImageRect.right, mImageRect.bottom, mShade);
        canvas.drawRect(mImageRect.left, w.top, w.left, w.bottom, mShade);
        canvas.drawRect(w.right, w.top, mImageRect.right, w.bottom, mShade);
        canvas.drawRect(w, mLine);
    }
}
