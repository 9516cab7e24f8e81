/*
 * Opens GeneratedQrActivity with an SMS payload that holds a rupee sign and checks the screen end
 * to end. The test covers the three text fields and that the displayed bitmap decodes back to the
 * exact payload with ZXing. It also checks that Save writes a JPEG under the public Downloads
 * directory, that Share starts an intent carrying an image send intent with a FileProvider URI,
 * and that Back finishes the screen.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import static com.prilenor.upiqrgenerator.qrcodescanner.HistoryTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GeneratedQrActivityTest {

    @Test
    public void showsSavesSharesAndGoesBack() throws Exception {
        GeneratedQrActivity qr = Robolectric.buildActivity(GeneratedQrActivity.class, new Intent().putExtra("full_result", "SMSTO:1:\u20b9500")
                .putExtra("result_type", "SMS").putExtra("date_and_time", "d1")).setup().get();
        assertEquals("SMSTO:1:\u20b9500 SMS d1", text(qr.findViewById(R.id.textContent)) + " "
                + text(qr.findViewById(R.id.textType)) + " " + text(qr.findViewById(R.id.textDate)));
        // The QR bitmap is read as w by w pixels, taking its width for both sides, and
        // RGBLuminanceSource feeds those pixels to the decoder, so the check covers what is
        // actually shown.
        Bitmap image = ((BitmapDrawable) qr.binding.qrImage.getDrawable()).getBitmap();
        int w = image.getWidth();
        int[] pixels = new int[w * w];
        image.getPixels(pixels, 0, w, 0, 0, w, w);
        assertEquals("SMSTO:1:\u20b9500", new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)))).getText());

        qr.findViewById(R.id.buttonSave).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("Image saved to Downloads/UPI QR Generator/"));
        // substring(25) drops the 25-character prefix "Image saved to Downloads/", which leaves
        // the path relative to Downloads, for example "UPI QR Generator/" followed by the file
        // name.
        File jpeg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), toast.substring(25));
        // JPEG data starts with the marker bytes FF D8, so a second byte of 0xD8 confirms the
        // format without decoding the image.
        assertEquals((byte) 0xD8, Files.readAllBytes(jpeg.toPath())[1]);

        AccountsTest.forgetFileProviderRoots();
        qr.findViewById(R.id.buttonShare).performClick();
        // The started activity wraps the real share intent in its EXTRA_INTENT extra, so the type,
        // text and stream are read from that inner intent.
        Intent share = shadowOf(qr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/* SMSTO:1:\u20b9500", share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the package name plus ".fileprovider", so the image goes out as a
        // content URI from the app's provider rather than as a file path.
        assertEquals(qr.getPackageName() + ".fileprovider", png.getAuthority());

        qr.findViewById(R.id.buttonBack).performClick();
        // isFinishing turns true once finish() is called, which is how closing the screen is
        // observed here.
        assertTrue(qr.isFinishing());
    }
}
