/*
 * start packs the source, output Uri, title and aspect ratio into an intent for the
 * CaltenoCropImageActivity subclass. onCreate reads them back, decodes the source downsampled and
 * hands it to the inner CropView. CropView keeps the crop rectangle in bitmap pixels and converts
 * through one fit scale for both drawing and dragging; onSaveClicked cuts that rectangle out and
 * writes it. Subclasses supply the layout and can react to drags through startDrag.
 */
package com.calteno.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calteno.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen: shows the source image with a crop area of the asked aspect ratio, as large as
 * the image allows, that the user drags into place. OK writes the cropped part to the output
 * Uri and returns RESULT_OK; a failure returns Crop.RESULT_ERROR (404) with the error.
 * The layout (getResourceLayout) holds a Toolbar R.id.toolbar with a TextView R.id.toolbar_title
 * and a ViewGroup R.id.crop_image for the image.
 */
public abstract class CropImageActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ASPECT_X = "aspect_x";
    private static final String EXTRA_ASPECT_Y = "aspect_y";
    /** Longest side the source is decoded at. */
    private static final int MAX_SIZE = 2048;

    protected Toolbar mActionBarToolbar;
    protected TextView mToolBarTitle;
    private CropView mCropView;
    /**
     * Where the JPEG is written; it is also returned in the result intent.
     */
    private Uri mSaveUri;

    /**
     * Opens the crop screen; its result comes back to the activity under requestCode.
     */
    public static void start(Activity activity, String title, int aspectX, int aspectY, Uri source, Uri out,
                             int requestCode) {
        Intent intent = new Intent(activity, CaltenoCropImageActivity.class)
                .setData(source)
                .putExtra(MediaStore.EXTRA_OUTPUT, out)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ASPECT_X, aspectX)
                .putExtra(EXTRA_ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }

    public abstract int getResourceLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up the toolbar and the container.
        setContentView(getResourceLayout());
        mSaveUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        initViews();

        Bitmap bitmap;
        try {
            bitmap = decode(getIntent().getData());
        } catch (IOException e) {
            // setError finishes the activity, so the return skips handing a bitmap to the crop
            // view.
            setError(e);
            return;
        }
        // The aspect extras default to 1, giving a square crop.
        mCropView.setImage(bitmap, getIntent().getIntExtra(EXTRA_ASPECT_X, 1),
                getIntent().getIntExtra(EXTRA_ASPECT_Y, 1));
    }

    protected void initViews() {
        // Called first because it fills mToolBarTitle, which the next line uses.
        getActionBarToolbar();
        mToolBarTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // The OK action is added in code to the toolbar's menu and always shown.
        MenuItem done = mActionBarToolbar.getMenu().add(android.R.string.ok);
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        done.setOnMenuItemClickListener(item -> {
            onSaveClicked();
            return true;
        });

        // The crop view fills the R.id.crop_image container.
        mCropView = new CropView(this);
        ((ViewGroup) findViewById(R.id.crop_image)).addView(mCropView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected Toolbar getActionBarToolbar() {
        // The toolbar is looked up once and cached; later calls return the same one.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar);
            mToolBarTitle = mActionBarToolbar.findViewById(R.id.toolbar_title);
        }
        return mActionBarToolbar;
    }

    /**
     * Called each time the user starts moving the crop area.
     */
    public void startDrag() {
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass; the stream is closed and opened again because decoding consumes it.
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // Doubles until the longer side is at most MAX_SIZE: for 5000x3000 the longer side goes
        // 5000, 2500, 1250, so sampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream gives null for data it can't read; turning that into an IOException sends
        // it down the same error path.
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + source);
        }
        return bitmap;
    }

    private void onSaveClicked() {
        Bitmap cropped = mCropView.getCroppedBitmap();
        try (OutputStream out = getContentResolver().openOutputStream(mSaveUri)) {
            // Compressed as JPEG at quality 90, whatever the type of the output Uri.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setError(e);
            return;
        }
        // The output Uri is sent back so the caller can read the saved image.
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, mSaveUri));
        finish();
    }

    private void setError(Throwable e) {
        Log.e("Error cropping image: " + e.getMessage(), e);
        // The Throwable travels as a serializable extra under Crop.EXTRA_ERROR, which
        // Crop.getError reads.
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        finish();
    }

    /**
     * The image fitted into the view, the area outside the crop shaded, the crop area movable.
     */
    private class CropView extends View {
        private Bitmap mBitmap;
        /** The crop area in bitmap pixels. */
        private final RectF mCrop = new RectF();
        /**
         * Where the bitmap lands on screen; this rectangle is reused on every draw.
         */
        private final RectF mDst = new RectF();
        private final Paint mShadePaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float mLastX;
        private float mLastY;
        /**
         * Set on the first move of each gesture, so startDrag is called once per drag.
         */
        private boolean mDragStarted;

        CropView(Context context) {
            super(context);
            mShadePaint.setColor(0x99000000);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        void setImage(Bitmap bitmap, int aspectX, int aspectY) {
            mBitmap = bitmap;
            float width = bitmap.getWidth();
            // Takes the full width first and falls back to the full height when that is too tall:
            // a 1000x600 image at 1:1 gives 600x600 with left 200 and top 0.
            float height = width * aspectY / aspectX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * aspectX / aspectY;
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            mCrop.set(left, top, left + width, top + height);
            invalidate();
        }

        Bitmap getCroppedBitmap() {
            // Rounding can push the rectangle a pixel past the bitmap edge, so the width and
            // height are clamped to what remains.
            return Bitmap.createBitmap(mBitmap, Math.round(mCrop.left), Math.round(mCrop.top),
                    Math.min(Math.round(mCrop.width()), mBitmap.getWidth() - Math.round(mCrop.left)),
                    Math.min(Math.round(mCrop.height()), mBitmap.getHeight() - Math.round(mCrop.top)));
        }

        private float scale() {
            // The fit scale, the same in both directions: a 1000x600 bitmap in a 500x500 view
            // gives 0.5, so it is drawn at 500x300 with dy 100.
            return Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBitmap == null) {
                return;
            }
            float scale = scale();
            float dx = (getWidth() - mBitmap.getWidth() * scale) / 2;
            float dy = (getHeight() - mBitmap.getHeight() * scale) / 2;
            mDst.set(dx, dy, dx + mBitmap.getWidth() * scale, dy + mBitmap.getHeight() * scale);
            canvas.drawBitmap(mBitmap, null, mDst, null);

            float left = dx + mCrop.left * scale;
            float top = dy + mCrop.top * scale;
            float right = dx + mCrop.right * scale;
            float bottom = dy + mCrop.bottom * scale;
            // Four bands cover the image outside the crop: full-width bands above and below, then
            // left and right bands between them.
            canvas.drawRect(mDst.left, mDst.top, mDst.right, top, mShadePaint);
            canvas.drawRect(mDst.left, bottom, mDst.right, mDst.bottom, mShadePaint);
            canvas.drawRect(mDst.left, top, left, bottom, mShadePaint);
            canvas.drawRect(right, top, mDst.right, bottom, mShadePaint);
            canvas.drawRect(left, top, right, bottom, mBorderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBitmap == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mDragStarted = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!mDragStarted) {
                        mDragStarted = true;
                        CropImageActivity.this.startDrag();
                    }
                    float scale = scale();
                    // Finger movement is divided by the scale to turn view pixels into bitmap
                    // pixels.
                    float moveX = (event.getX() - mLastX) / scale;
                    float moveY = (event.getY() - mLastY) / scale;
                    // The crop area stays inside the image.
                    moveX = Math.max(-mCrop.left, Math.min(moveX, mBitmap.getWidth() - mCrop.right));
                    moveY = Math.max(-mCrop.top, Math.min(moveY, mBitmap.getHeight() - mCrop.bottom));
                    // With the crop's left edge at 10, a move of -25 is cut to -10, so the area
                    // stops at the image's left edge.
                    mCrop.offset(moveX, moveY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                    return true;
                default:
                    // Other actions, such as up, are consumed without changing the crop.
                    return true;
            }
        }
    }
}
