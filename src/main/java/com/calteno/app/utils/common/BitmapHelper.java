/*
 * Wraps BitmapFactory, ExifInterface and Bitmap.compress for photo handling. Callers read a file's
 * EXIF orientation, turn it into an angle with getAngleFromOrientation, and pass that angle to the
 * sized decodeFromFile. The result is then saved as JPEG or PNG through one shared writer.
 * Failures come back as false or null rather than as exceptions.
 */
package com.calteno.app.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes, turns upright, scales and saves the photos that are posted or used as a profile
 * picture.
 */
public class BitmapHelper {

    /**
     * Bytes held by the bitmap's pixels.
     */
    public static int sizeOf(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    public static boolean saveBitmapToJPGFile(Context context, Bitmap bitmap, String filePath, int quality) {
        return save(bitmap, filePath, Bitmap.CompressFormat.JPEG, quality);
    }

    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, String filePath) {
        return saveBitmapToFile(context, bitmap, filePath, 100);
    }

    /**
     * Saved as PNG, the type of the app's image files.
     */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, String filePath, int quality) {
        return save(bitmap, filePath, Bitmap.CompressFormat.PNG, quality);
    }

    /**
     * A null bitmap and a write error both return false; otherwise the result is whatever compress
     * reports, and the stream is closed either way.
     */
    private static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            AppLog.e("saveBitmap " + e);
            return false;
        }
    }

    /**
     * The EXIF orientation of the photo, or ORIENTATION_NORMAL when it can't be read.
     */
    public static int getImageOrientation(String filePath) {
        try {
            // ORIENTATION_NORMAL is also what comes back when the tag is absent.
            return new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Degrees to turn the photo clockwise to stand it upright.
     */
    public static int getAngleFromOrientation(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored and unknown orientations get no turn.
            default:
                return 0;
        }
    }

    public static Bitmap decodeFromFile(Context context, String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Decodes the photo at about the given size, scales it to fit width x height (keeping its
     * proportions when keepRatio is set) and turns it by angle degrees. Null when the file can't
     * be decoded.
     */
    public static Bitmap decodeFromFile(Context context, String filePath, int width, int height, int angle, boolean keepRatio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A first pass reads only the dimensions, so the sample size can be chosen before any
        // pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles the sample size while the image would still be at least the target size at the
        // next step: a 4000x3000 photo asked for at 1000x750 stops at 4 and decodes at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
        if (decoded == null) {
            return null;
        }

        float scaleX = (float) width / decoded.getWidth();
        float scaleY = (float) height / decoded.getHeight();
        if (keepRatio) {
            // With keepRatio, the smaller factor is used for both axes, so the result fits inside
            // width x height: 1000x750 into 500x500 scales by 0.5 to 500x375.
            scaleX = scaleY = Math.min(scaleX, scaleY);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(angle);
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        // createBitmap can return its source unchanged when no transform is needed; recycling it
        // then would destroy the returned bitmap.
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    /**
     * The largest centred circle of the bitmap, transparent outside it.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first, and SRC_IN then keeps bitmap pixels only where the circle is
        // opaque, leaving the corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the square cut from the source: 300x200 gives a size of 200, left 50 and top 0.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
