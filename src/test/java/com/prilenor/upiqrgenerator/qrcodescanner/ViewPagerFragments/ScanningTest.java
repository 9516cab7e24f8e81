/*
 * Drives the scanner page of HomeActivity under Robolectric. Camera results are fed straight into
 * the barcode view's callback, gallery images go through the pick-and-crop round trip, and
 * parseResult is checked against one sample of each result type. Helpers build the activity with
 * camera permission granted, take the first fragment as the scanner, render QR bitmaps and read
 * the saved history back from shared preferences as JSON. Each test asserts on what the fragment
 * leaves behind: vibration, history order, the ScanResultActivity intent extras and toasts.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.prilenor.upiqrgenerator.qrcodescanner.HomeActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import app.zaldarex.HistoryItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanningTest.FrameworkMedia.class)
public class ScanningTest {
    /** Robolectric's getBitmap gives a blank bitmap; this decodes as the framework does. */
    @Implements(MediaStore.Images.Media.class)
    public static class FrameworkMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            // Reads the file through the resolver's stream, so the image written by the crop
            // screen keeps its real QR pixels for decoding.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /**
     * Grants CAMERA before the build so the activity finds the permission already held. A null
     * intent gives a plain launch, and idling the main looper runs the work posted during setup.
     */
    static HomeActivity home(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static ScannerFragment scanner(HomeActivity activity) {
        // Assumes the scanner page is the activity's first fragment; the cast fails if any other
        // fragment comes first.
        return (ScannerFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static Bitmap qr(String text) throws Exception {
        // A null text gives a blank 300x300 bitmap with no code in it, which is used to reach the
        // not-found path.
        return text == null ? Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888) : new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    static HistoryItem[] history(HomeActivity activity) {
        // Reads the JSON array saved under key history in scan_history. Gson returns null when
        // nothing was saved, and the newest scan sits at index 0.
        return new Gson().fromJson(activity.getSharedPreferences("scan_history", 0).getString("history", null), HistoryItem[].class);
    }

    /** Runs the crop screen asked for and hands its result back. */
    static void crop(HomeActivity activity) {
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Masks to the low 16 bits because a fragment's request code reaches the activity in those
        // bits, with the fragment's index packed above them.
        assertEquals(69, request.requestCode & 0xffff);
        // Only create() is run: the crop screen does its work and sets its result inside onCreate,
        // so its result code and intent can be read at once and passed back.
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, request.intent).create().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    static Uri pickAndCrop(HomeActivity activity, String text) throws Exception {
        // The text also names the cache file, so a null text writes null.png holding the blank
        // bitmap.
        Uri file = Uri.fromFile(new File(activity.getCacheDir(), text + ".png"));
        try (FileOutputStream out = new FileOutputStream(file.getPath())) {
            qr(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanner(activity).binding.scanImageButton.performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(199, pick.requestCode & 0xffff);
        // -1 is RESULT_OK, and the picked file goes back as the result data. The fragment must
        // then ask for a crop, which crop() checks.
        shadowOf(activity).receiveResult(pick.intent, -1, new Intent().setData(file));
        crop(activity);
        return file;
    }

    @Test
    public void liveScan() throws Exception {
        HomeActivity activity = home(null);
        // Takes the private callback field from the inner barcode view so that decoded results can
        // be delivered without a camera.
        BarcodeCallback callback = ReflectionHelpers.getField(((DecoratedBarcodeView) scanner(activity).binding.scannerView).getBarcodeView(), "callback");
        String upi = "upi://pay?pa=s@upi";
        // Two scans in a row, plain text and then a UPI link, so both the history order and the
        // last shown result can be checked.
        for (String text : new String[] {"first", upi}) {
            int[] pixels = new int[300 * 300];
            qr(text).getPixels(pixels, 0, 300, 0, 0, 300, 300);
            // Decodes the rendered bitmap with ZXing to get a real Result, just as a camera frame
            // would produce.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels))));
            callback.barcodeResult(new BarcodeResult(result, null));
        }
        // Each scan should vibrate for 100 ms; the shadow keeps the duration of the latest call.
        assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        HistoryItem[] history = history(activity);
        // codeFormat holds the full text
        assertEquals(upi, history[0].codeFormat);
        assertEquals("first", history[1].codeFormat);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(".ScanResultActivity", shown.getComponent().getShortClassName());
        // Both display_result and full_result carry the whole link, a UPI link is typed TEXT, and
        // the timestamp must equal the one stored in history.
        assertArrayEquals(new String[] {upi, upi, "QR_CODE", "TEXT", history[0].dateAndTime},
                new String[] {shown.getStringExtra("display_result"), shown.getStringExtra("full_result"),
                        shown.getStringExtra("code_format"), shown.getStringExtra("result_type"), shown.getStringExtra("date_and_time")});
    }

    @Test
    public void parseResultByType() {
        ScannerFragment fragment = new ScannerFragment();
        // Each row holds the input text, expected resultType, resultIconRes and primaryValue, and
        // the input doubles as the expected fullResult. For example, geo:12.5,77.25 shows as
        // "12.5, 77.25", and a bare mailto: leaves primaryValue null.
        Object[][] cases = {
                {"MECARD:N:Ravi;;", "ADDRESSBOOK", R.drawable.contact, "Ravi"},
                {"mailto:r@a.in", "EMAIL_ADDRESS", R.drawable.email, "r@a.in"},
                {"mailto:", "EMAIL_ADDRESS", R.drawable.email, null},
                {"http://a.in", "URI", R.drawable.website, "http://a.in"},
                {"hello", "TEXT", R.drawable.barcode, "hello"},
                {"geo:12.5,77.25", "GEO", R.drawable.location, "12.5, 77.25"},
                {"tel:+9198765", "TEL", R.drawable.dial, "+9198765"},
                {"smsto:98765:hi", "SMS", R.drawable.sms, "98765"},
                {"BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20260101\nEND:VEVENT", "CALENDAR", R.drawable.calender, "Meet"},
                {"WIFI:S:Home;;", "WIFI", R.drawable.wifi, "Home"},
                {"https://wa.me/9198765", "URI", R.drawable.whatsapp, "https://wa.me/9198765"},
                {"upi://pay?pa=a@upi&tn=wa.me", "TEXT", R.drawable.rupee_logo_dark, "upi://pay?pa=a@upi&tn=wa.me"},
        };
        for (Object[] c : cases) {
            // One fragment is reused for every row, so each parse must overwrite all fields the
            // previous row set.
            fragment.parseResult(new Result((String) c[0], null, null, BarcodeFormat.QR_CODE));
            assertArrayEquals(c, new Object[] {fragment.fullResult, fragment.resultType, fragment.resultIconRes, fragment.primaryValue});
        }
        // a type with no case shows its own text, not the previous scan's
        fragment.parseResult(new Result("8901234567890", null, null, BarcodeFormat.EAN_13));
        // An EAN_13 number has no case of its own: it parses as PRODUCT with the barcode icon, and
        // its digits become both primaryValue and displayResult.
        assertArrayEquals(new Object[] {"PRODUCT", R.drawable.barcode, "8901234567890", "8901234567890"},
                new Object[] {fragment.resultType, fragment.resultIconRes, fragment.primaryValue, fragment.displayResult});
    }

    @Test
    public void flashlight() {
        ScannerFragment fragment = scanner(home(null));
        // Each click flips torchOn, first on and then off.
        for (boolean on : new boolean[] {true, false}) {
            fragment.binding.flashlightButton.performClick();
            assertEquals(on, fragment.torchOn);
        }
    }

    @Test
    public void scanImage() throws Exception {
        HomeActivity activity = home(null);
        Uri picked = pickAndCrop(activity, "picked");
        assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals("picked", shadowOf(activity).getNextStartedActivity().getStringExtra("full_result"));

        // The blank image has no code to decode, so a toast shows and history still holds only the
        // earlier picked entry.
        pickAndCrop(activity, null);
        assertEquals("QR Code not found", ShadowToast.getTextOfLatestToast());
        assertEquals(1, history(activity).length);
        assertEquals("picked", history(activity)[0].codeFormat);
        // Sends a crop result whose output file does not exist, to reach the open-failure toast.
        // 69 goes unmasked here because it is handed to the fragment directly.
        scanner(activity).onActivityResult(69, -1, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File("/gone.png"))));
        assertEquals("Failed to open image", ShadowToast.getTextOfLatestToast());

        // a shared image is cropped once, even when the fragment is remade
        HomeActivity shared = home(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picked));
        crop(shared);
        // Drops the intents started by the shared image so that only launches made after this
        // point are counted.
        shadowOf(shared).clearNextStartedActivities();
        // Moves through the pages back to the scanner and then recreates the activity. Neither
        // step may start any activity, so the queue must stay empty.
        for (int page : new int[] {3, 2, 1, 0}) {
            ((ViewPager2) shared.binding.viewPager).setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
        }
        shared.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(shared).getNextStartedActivity());
    }
}
