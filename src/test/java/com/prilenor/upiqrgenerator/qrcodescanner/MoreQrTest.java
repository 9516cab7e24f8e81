/*
 * Drives each way the More tab builds a QR code and checks the content string it produces. TYPES
 * gives the type labels in the order shared by the clipboard samples, the input rows and the
 * expected contents, so index i ties them together. Each success path ends in generated, which
 * checks both the intent to GeneratedQrActivity and the newest saved history entry. The clipboard
 * test also covers the empty and over-long cases, which stop at a dialog instead.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import static com.prilenor.upiqrgenerator.qrcodescanner.HistoryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.*;
import databinding.MoreQrBinding;
import com.google.gson.Gson;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.WifiInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.MoreQrFragment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import app.zaldarex.HistoryItem;

@RunWith(RobolectricTestRunner.class)
public class MoreQrTest {
    static final String[] TYPES = {"TEXT", "WI-FI", "WEBSITE", "WHATSAPP", "EMAIL", "CONTACT", "SMS"};

    /** GeneratedQrActivity opens with the content, saved as the newest generated entry. */
    static Intent generated(Activity from, String content, String type) {
        // Takes the next started intent from the given activity, so it must run right after the
        // click that generates, and it consumes that intent.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(GeneratedQrActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(content + type, i.getStringExtra("full_result") + i.getStringExtra("result_type"));
        // The test requires the newest entry to come first in the saved array, with the same date
        // that was passed to the screen.
        HistoryItem newest = new Gson().fromJson(prefs().getString("history", null), HistoryItem[].class)[0];
        assertEquals(i.getStringExtra("date_and_time"), newest.dateAndTime);
        // For generated entries, codeFormat must hold the content string and showListener must be
        // set.
        assertTrue(content.equals(newest.codeFormat) && newest.showListener);
        return i;
    }

    /**
     * Clicks the clipboard row, expects a dialog with the given title, and closes it with the
     * positive button.
     */
    static void dialogCloses(MoreQrFragment more, String title) {
        more.binding.layoutContentFromClipboard.performClick();
        assertEquals(title, text(more.dialog.findViewById(R.id.title)));
        more.dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(more.dialog.isShowing());
    }

    @Test
    public void fromClipboard() {
        MoreQrFragment more = tab(3, MoreQrFragment.class);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        dialogCloses(more, "Empty clipboard");
        // 2954 characters is one more than the 2953 used below, which still generates, so the two
        // cases pin the accepted length exactly.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "a".repeat(2954)));
        dialogCloses(more, "Invalid Text");
        // Neither rejected clipboard stored any history.
        assertNull(prefs().getString("history", null));
        String[] texts = {"a".repeat(2953), "WIFI:S:n;;", "http://x", "https://wa.me/1", "MATMSG:TO:a;;", "BEGIN:VCARD", "SMSTO:1:"};
        for (int i = 0; i < 7; i++) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", texts[i]));
            more.binding.layoutContentFromClipboard.performClick();
            Intent shown = generated(activity, texts[i], TYPES[i]);
            // Only the longest sample is also rendered, to show that a 2953-character text still
            // yields an image.
            if (i == 0) {
                assertNotNull(Robolectric.buildActivity(GeneratedQrActivity.class, shown).setup().get().binding.qrImage.getDrawable());
            }
        }
    }

    /** Each input screen from the More tab: an empty required field, then the content. */
    @Test
    public void contentBuilders() throws Exception {
        MoreQrFragment more = tab(3, MoreQrFragment.class);
        MoreQrBinding b = more.binding;
        View[] rows = {b.layoutText, b.layoutWifi, b.layoutWebsite, b.layoutWhatsapp, b.layoutEmail, b.layoutContact, b.layoutSms};
        // Field ids for each row, with the field that must not be empty listed first. values fills
        // the fields in the same order.
        int[][] ids = {{R.id.inputText}, {R.id.inputSsid, R.id.password}, {R.id.inputUrl}, {R.id.inputNumber, R.id.inputMessage},
                {R.id.inputEmail, R.id.inputSubject, R.id.inputBody}, {R.id.inputName, R.id.inputPhone, R.id.inputEmail},
                {R.id.inputNumber, R.id.inputMessage}};
        String[][] values = {{"hi"}, {"Cafe;Corner", "ab:cd;ef"}, {"x.org"}, {"+91 98765", "a b"}, {"a@b", "Q3; draft", "B"},
                {"Ann", "12", "a@b"}, {"12", "hi"}};
        // The expected contents fix the escaping and defaults. In WIFI, ";" and ":" in values get
        // a backslash and WPA is the default security. In MATMSG, ";" is escaped, so "Q3; draft"
        // becomes "Q3\; draft". For WhatsApp, "+91 98765" keeps only digits and "a b" is
        // URL-encoded as a%20b.
        String[] contents = {"hi", "WIFI:T:WPA;S:Cafe\\;Corner;P:ab\\:cd\\;ef;;", "x.org", "https://wa.me/9198765?text=a%20b",
                "MATMSG:TO:a@b;SUB:Q3\\; draft;BODY:B;;",
                "BEGIN:VCARD\nVERSION:3.0\nN:Ann\nTEL:12\nEMAIL:a@b\nEND:VCARD", "SMSTO:12:hi"};
        for (int i = 0; i < 7; i++) {
            rows[i].performClick();
            Intent in = shadowOf(activity).getNextStartedActivity();
            // The row's intent names the input screen class, and the screen is built from that
            // same intent, so it is tested as actually launched.
            Activity screen = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
            screen.findViewById(R.id.buttonGenerate).performClick();
            // Generating with the fields empty sets an error on the first field and starts no
            // activity.
            assertNotNull(((EditText) screen.findViewById(ids[i][0])).getError());
            assertNull(shadowOf(screen).getNextStartedActivity());
            for (int j = 0; j < ids[i].length; j++) {
                ((EditText) screen.findViewById(ids[i][j])).setText(values[i][j]);
            }
            screen.findViewById(R.id.buttonGenerate).performClick();
            // generated reads from the input screen, not the home activity, because the screen
            // starts GeneratedQrActivity itself.
            generated(screen, contents[i], TYPES[i]);
        }
    }

    @Test
    public void wifiOpenNetwork() {
        WifiInputActivity wifi = Robolectric.buildActivity(WifiInputActivity.class).setup().get();
        ((EditText) wifi.findViewById(R.id.inputSsid)).setText("Home");
        ((EditText) wifi.binding.passwordInput).setText("pw");
        ((Spinner) wifi.findViewById(R.id.securitySpinner)).setSelection(0);
        ShadowLooper.idleMainLooper();
        // An open network hides the password field and clears the text already typed, so the
        // content gets T:nopass with an empty P: value.
        assertEquals(View.GONE, wifi.binding.passwordLayout.getVisibility());
        assertEquals("", text(wifi.binding.passwordInput));
        wifi.findViewById(R.id.buttonGenerate).performClick();
        generated(wifi, "WIFI:T:nopass;S:Home;P:;;", "WI-FI");
    }
}
