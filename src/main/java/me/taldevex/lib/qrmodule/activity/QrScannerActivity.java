// Stand-in for the camera QR scanner: the camera is a device, so this screen shows the scanner
// layout without a preview; a bitmap handed to handleBitmap is decoded with zxing core.
package me.taldevex.lib.qrmodule.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import me.taldevex.lib.qrmodule.R;

/**
 * Scans a QR code and returns its text to the caller under the String extra "result" with
 * RESULT_OK. Back returns RESULT_CANCELED.
 */
public class QrScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        // No setResult here, so the caller sees the activity's default result.
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }

    /**
     * Decodes the QR code in the bitmap; on success the text is returned and the screen closes.
     *
     * @return false when the bitmap holds no readable QR code
     */
    public boolean handleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, read row by row with the width as stride; a 1080 by 1920 bitmap
        // needs 2,073,600 ints, about 8 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The luminance source turns each pixel grey, and HybridBinarizer picks black or white
        // block by block across the image, which copes with uneven light.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result result;
        try {
            // The multi reader tries each likely triple of finder patterns: the single reader keeps
            // the first three it ranks best, which may include a look-alike in the data modules.
            result = new QRCodeMultiReader().decodeMultiple(binaryBitmap)[0];
        } catch (ReaderException e) {
            return false;
        }
        // setResult has to come before finish so the caller receives the text.
        setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
        finish();
        return true;
    }
}
