/*
 * Opens ScanResultActivity with a display text that differs from the full UPI result and checks
 * which one each field and button uses. Show-QR forwards the full result and its metadata, copy
 * and web search use the display text, and pay opens the full result as a URI. Pay is pressed
 * first with no app able to view upi: links, which brings up a dialog, then again with such an app
 * registered.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {
    @Test
    public void showsTheResultAndActsOnIt() {
        String upi = "upi://pay?pa=s@upi", shown = "";
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, new Intent()
                .putExtra("display_result", "a b&c").putExtra("full_result", upi).putExtra("code_format", "QR_CODE")
                .putExtra("result_type", "URI").putExtra("date_and_time", "today")).setup().get();
        // Joins the four shown fields with "|", so one assertion checks both their values and
        // their order.
        for (int id : new int[] {R.id.resultText, R.id.textType, R.id.textFormat, R.id.textDate}) {
            shown += ((TextView) activity.findViewById(id)).getText() + "|";
        }
        assertEquals("a b&c|URI|QR_CODE|today|", shown);

        activity.findViewById(R.id.buttonShowQr).performClick();
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneratedQrActivity.class.getName(), qr.getComponent().getClassName());
        // Each metadata extra must be forwarded unchanged, and the full result comes from
        // full_result rather than the display text.
        for (String key : new String[] {"full_result", "code_format", "result_type", "date_and_time"}) {
            assertEquals(activity.getIntent().getStringExtra(key), qr.getStringExtra(key));
        }

        activity.findViewById(R.id.buttonCopy).performClick();
        // Copy places the display text, not the full UPI result, on the clipboard.
        assertEquals("a b&c", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.buttonSearch).performClick();
        // Search puts the display text into a Google query, encoding the space as %20 and "&" as
        // %26, so "a b&c" stays a single query value.
        assertEquals(Uri.parse("https://www.google.com/search?q=a%20b%26c"), shadowOf(activity).getNextStartedActivity().getData());

        // no app handles upi://: the dialog, closed by either button
        for (int button : new int[] {R.id.negativeButton, R.id.positiveButton}) {
            // No activity resolves the upi: view intent yet, so pay shows the dialog instead of
            // starting anything, and each pass closes it with a different button.
            activity.findViewById(R.id.buttonPay).performClick();
            assertTrue(activity.alertDialog.isShowing());
            assertEquals("No UPI app found", ((TextView) activity.alertDialog.findViewById(R.id.title)).getText().toString());
            activity.alertDialog.findViewById(button).performClick();
            assertFalse(activity.alertDialog.isShowing());
        }

        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse(upi));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "in.pay";
        // Registers an activity for exactly this ACTION_VIEW intent, so pay now finds an app and
        // starts the intent with the full UPI URI as its data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pay, app);
        activity.findViewById(R.id.buttonPay).performClick();
        assertEquals(Uri.parse(upi), shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(R.id.buttonBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
