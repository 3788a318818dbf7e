/*
 * Builds a QR code as an ARGB bitmap. The builder's setters only store settings and return the
 * builder, so they can be chained in any order, and nothing is computed until encode(). encode()
 * passes the error correction level and quiet zone to ZXing's QRCodeWriter as hints, paints each
 * set module in color and each clear one in bgColor, then draws the optional overlay centred on
 * top with the chosen alpha and blend mode. Settings stay after encode(), so one builder can
 * produce several bitmaps.
 */
package me.taldevex.lib.qrmodule.encoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code bitmap of the given content, with an optional image in its centre.
 */
public class QrGenerator {

    public static class Builder {
        private String content;
        private int qrSize = 400;
        private int margin = 4;
        private int color = Color.BLACK;
        private int bgColor = Color.WHITE;
        /**
         * L is the lowest level the QR standard defines; a centred overlay hides modules that a
         * reader must then recover from the error correction data.
         */
        private ErrorCorrectionLevel ecc = ErrorCorrectionLevel.L;
        private Bitmap overlay;
        /**
         * Stays 0 unless set, which encode() reads as "use the overlay's own width and height".
         */
        private int overlaySize;
        private int overlayAlpha = 255;
        /**
         * Null leaves the Paint's default drawing mode; any other mode is wrapped in a
         * PorterDuffXfermode at encode time.
         */
        private PorterDuff.Mode overlayXfermode;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /** Width and height of the bitmap in pixels. */
        public Builder qrSize(int qrSize) {
            this.qrSize = qrSize;
            return this;
        }

        /** Quiet zone around the code, in modules. */
        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder ecc(ErrorCorrectionLevel ecc) {
            this.ecc = ecc;
            return this;
        }

        /** The image drawn in the centre, from a drawable or mipmap resource. */
        public Builder overlay(Context context, int resId) {
            // decodeResource returns null when the resource cannot be decoded, and encode() then
            // draws no overlay.
            this.overlay = BitmapFactory.decodeResource(context.getResources(), resId);
            return this;
        }

        /** Width and height of the centre image in pixels; 0 keeps its own size. */
        public Builder overlaySize(int overlaySize) {
            this.overlaySize = overlaySize;
            return this;
        }

        /** 0 (invisible) to 255 (opaque). */
        public Builder overlayAlpha(int overlayAlpha) {
            this.overlayAlpha = overlayAlpha;
            return this;
        }

        public Builder overlayXfermode(PorterDuff.Mode overlayXfermode) {
            this.overlayXfermode = overlayXfermode;
            return this;
        }

        public Bitmap encode() throws WriterException {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, ecc);
            hints.put(EncodeHintType.MARGIN, margin);
            // Width and height are read back from the matrix below rather than taken from qrSize,
            // because the writer returns a larger matrix when the code with its margin needs more
            // modules than qrSize pixels.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major with a stride of width: in a 400-pixel-wide matrix, module (3, 2) lands at
            // index 2 * 400 + 3 = 803, which setPixels reads back with the same stride.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? color : bgColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (overlay != null) {
                // With overlaySize 0 a 120x80 image keeps 120x80; with overlaySize 100 it is
                // scaled to 100x100, whatever its aspect ratio.
                int w = overlaySize > 0 ? overlaySize : overlay.getWidth();
                int h = overlaySize > 0 ? overlaySize : overlay.getHeight();
                // Integer division centres the overlay: a 100-pixel overlay on 400 pixels gives
                // left 150 and a rect of 150 to 250, while 99 pixels also gives 150 and leaves one
                // more pixel on the right.
                int left = (width - w) / 2;
                int top = (height - h) / 2;
                // FILTER_BITMAP_FLAG smooths the overlay when the target rect scales it.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(overlayAlpha);
                if (overlayXfermode != null) {
                    paint.setXfermode(new PorterDuffXfermode(overlayXfermode));
                }
                // A null source rect draws the whole overlay, scaled into the target rect,
                // directly onto the QR bitmap.
                new Canvas(bitmap).drawBitmap(overlay, null, new Rect(left, top, left + w, top + h), paint);
            }
            return bitmap;
        }
    }
}
