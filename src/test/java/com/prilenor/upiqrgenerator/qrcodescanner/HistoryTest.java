/*
 * Seeds the saved scan history as Gson JSON, opens the History tab, and checks filtering,
 * reopening each row in the screen that fits its kind, and clearing through a confirmation dialog.
 * Other test classes reuse its helpers: tab starts HomeActivity on a given tab and returns that
 * tab's fragment, prefs reaches the preferences file the app reads, and text reads a TextView's
 * string. tab stores the activity it starts in the static field, so clickRow and any caller that
 * reads that field need a call to tab first.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.Gson;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.HistoryFragment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import java.util.Arrays;
import app.zaldarex.HistoryItem;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Set by tab and read by clickRow and by classes that import it statically. Each call to tab
     * replaces it.
     */
    static HomeActivity activity;

    /** Starts the app on tab n, a fragment of class c. */
    static <T> T tab(int n, Class<T> c) {
        // Granting the camera first stops HomeActivity from starting a permission request at
        // launch, so the next started activity is one the test itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager2) activity.binding.viewPager).setCurrentItem(n, false);
        // Runs posted work so the pager has attached the chosen tab's fragment before the search
        // below.
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        // No attached fragment had class c, and the error names that class.
        throw new AssertionError(c);
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, and the name must match the file the app stores its history in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("scan_history", 0);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Clicks row i, checks that the started intent targets screen, and returns the intent for
     * further checks. Rows are taken by child index, so every row must be on screen.
     */
    Intent clickRow(RecyclerView list, int i, Class<?> screen) {
        list.getChildAt(i).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listsFiltersReopensAndClears() {
        String upi = "upi://pay?pa=a@b&pn=A&am=5&tn=&cu=INR";
        // Three entries of different kinds: a UPI payment, a generated website and a scanned text.
        // Their text fields differ so the extras checked below can tell them apart.
        prefs().edit().putString("history", new Gson().toJson(Arrays.asList(
                new HistoryItem(R.drawable.rupee_logo_dark, upi, upi, upi, "d1", "UPI", true, true),
                new HistoryItem(R.drawable.website, "x.org", "x.org", "x.org", "d2", "WEBSITE", true, false),
                new HistoryItem(R.drawable.barcode, "hi", "hi there", "hi!", "d3", "TEXT", false, false)))).commit();
        HistoryFragment history = tab(2, HistoryFragment.class);
        RecyclerView list = (RecyclerView) history.binding.recyclerViewHistory;
        // Filter positions 1 and 2 match 1 and 2 items, and position 0 shows all three, so the
        // expected count is filter, or 3 when it is 0. The loop ends on 0, so every row is listed
        // for the clicks below.
        for (int filter : new int[] {1, 2, 0}) {
            ((Spinner) history.binding.filterSpinner).setSelection(filter);
            ShadowLooper.idleMainLooper();
            assertEquals("Total : " + (filter == 0 ? 3 : filter) + " Items", text(history.binding.textTotalItems));
            assertEquals(filter == 0 ? 3 : filter, list.getAdapter().getItemCount());
        }
        // Unfiltered, the rows keep the stored order, so row 2 is the text entry, and its line
        // shows "hi" rather than "hi there" or "hi!".
        assertEquals("hi", text(list.getChildAt(2).findViewById(R.id.textScanResult)));

        // The UPI row opens QRActivity, flagged both as coming from history and as a UPI payload.
        Intent intent = clickRow(list, 0, QRActivity.class);
        assertEquals(upi, intent.getStringExtra("qrContent"));
        assertTrue(intent.getBooleanExtra("isFromHistory", false) && intent.getBooleanExtra("isUpi", false));
        intent = clickRow(list, 1, GeneratedQrActivity.class);
        assertEquals("x.org WEBSITE d2", intent.getStringExtra("full_result") + " "
                + intent.getStringExtra("result_type") + " " + intent.getStringExtra("date_and_time"));
        // The scanned-text row sends "hi there" as display_result and "hi!" as full_result, so
        // each extra comes from a different field.
        intent = clickRow(list, 2, ScanResultActivity.class);
        assertEquals("hi there hi! TEXT d3", intent.getStringExtra("display_result") + " " + intent.getStringExtra("full_result")
                + " " + intent.getStringExtra("result_type") + " " + intent.getStringExtra("date_and_time"));

        history.binding.clearHistoryText.performClick();
        assertTrue(history.dialog.isShowing());
        // The negative button closes the dialog and leaves the stored history in place.
        history.dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(history.dialog.isShowing());
        assertNotNull(prefs().getString("history", null));
        history.binding.clearHistoryText.performClick();
        // The positive button closes the dialog and removes the history key instead of storing an
        // empty list, and the empty-state text then shows.
        history.dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(history.dialog.isShowing());
        assertNull(prefs().getString("history", null));
        assertEquals(View.VISIBLE, history.binding.textEmpty.getVisibility());
    }
}
