/*
 * Builds a QR code with a fixed set of builder settings, including a centre logo, and proves a
 * standard decoder still reads the original text from it. The generated bitmap is checked for its
 * size and for the logo at its centre. Its ARGB pixels then go through ZXing's luminance source,
 * hybrid binarizer and QR reader to recover the content.
 */
package com.calteno.v3.app.ui.ordered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.calteno.app.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import me.taldevex.lib.qrmodule.encoding.QrGenerator;

/** The order detail's QR code (built as OrderDetailBaseFragment.initQRCode builds it) scans back to the order hash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderQrCodeTest {
    @Test
    public void theQrCodeWithTheLogoOverlayScansBackToTheOrderHash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String hash = "https://www.shop.example/order/7f3a9c2e51d04b68";
        // Both sizes come from dimension resources, so under the xhdpi qualifier they are pixel
        // values at that density.
        int qrSize = (int) context.getResources().getDimension(R.dimen.default_300);
        int overlaySize = (int) context.getResources().getDimension(R.dimen.default_52);

        // Level H is QR's highest error correction, able to restore about 30 percent of the
        // codewords, which is what lets the logo hide modules in the middle of the code.
        Bitmap bitmap = new QrGenerator.Builder()
                .content(hash)
                .qrSize(qrSize)
                .margin(2)
                .color(Color.BLACK)
                .bgColor(Color.WHITE)
                .ecc(ErrorCorrectionLevel.H)
                .overlay(context, R.mipmap.ic_calteno_logo_white_border)
                .overlaySize(overlaySize)
                .overlayAlpha(255)
                .overlayXfermode(PorterDuff.Mode.SRC_ATOP)
                .encode();

        assertEquals(qrSize, bitmap.getWidth());
        // The logo covers the centre of the code.
        int centre = bitmap.getPixel(qrSize / 2, qrSize / 2);
        // A centre pixel that is neither pure black nor pure white can only come from the overlay,
        // which proves the logo was drawn before decoding.
        assertTrue(centre != Color.BLACK && centre != Color.WHITE);

        int[] pixels = new int[qrSize * qrSize];
        // With offset 0 and stride qrSize, the pixels are copied row by row into a qrSize × qrSize
        // array, which is the width × height layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qrSize, qrSize, pixels)));
        // TRY_HARDER makes ZXing spend more effort locating and reading the code, which matters
        // when the overlay covers part of it.
        String text = new QRCodeReader().decode(binary,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        assertEquals(hash, text);
    }
}
