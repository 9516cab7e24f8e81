/*
 * Robolectric tests for the account flows: adding accounts in MainActivity, listing them in
 * ManageAccountsActivity, making payment QRs on the home screen's generator page, the empty state,
 * and QRActivity's display, save and share. Accounts are Gson JSON strings keyed by id in the
 * new_account_data preferences; put seeds them and saved reads them back. Helpers drain the main
 * looper after clicks because the screens post work.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import databinding.GeneratorBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.GeneratorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;

import app.zaldarex.AccountItem;
import app.zaldarex.HistoryItem;

/** Accounts and the payment QR. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences accounts = app.getSharedPreferences("new_account_data", 0);

    private List<String> saved() {
        List<String> out = new ArrayList<>();
        // getAll has no defined order, so a TreeMap sorts the entries by id to keep the list
        // stable.
        for (Object json : new TreeMap<>(accounts.getAll()).values()) {
            AccountItem a = new Gson().fromJson((String) json, AccountItem.class);
            // upiId and accountNumber are joined with no space because an account fills one of
            // them and leaves the other empty; in the expected strings the bankName slot shows the
            // IFSC.
            out.add(a.name + " " + a.upiId + a.accountNumber + " " + a.bankName + " " + a.isDefault + " " + a.isUpi);
        }
        return out;
    }

    private void put(String id, String name, String upi, String number) {
        // commit, unlike apply, writes before returning, so the account is stored before any
        // activity reads it.
        accounts.edit().putString(id, new Gson().toJson(new AccountItem(id, name, upi, number, "SBIN0001234",
                !upi.isEmpty(), number.isEmpty()))).commit();
    }

    private static String text(View v, int... id) {
        // With no id the view itself is read, as for binding fields that are already text views.
        return ((TextView) (id.length > 0 ? v.findViewById(id[0]) : v)).getText().toString();
    }

    /** FileProvider keeps its roots in a static map, which outlives each test's own cache dir. */
    static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleMainLooper();
    }

    private static void opened(Activity a, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive checks see
        // successive launches.
        assertEquals(type.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, resume and visible, so views and listeners exist when it
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private GeneratorFragment generator(HomeActivity home) {
        ((ViewPager2) home.binding.viewPager).setCurrentItem(1, false);
        idleMainLooper();
        // The generator is taken as the second fragment the manager holds, which needs the idle
        // above to have created page 1.
        return (GeneratorFragment) home.getSupportFragmentManager().getFragments().get(1);
    }

    private HomeActivity home() {
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA);
        return start(HomeActivity.class, null);
    }

    private static String type(MainActivity a, int position) {
        MainActivity.Binding b = a.binding;
        b.accountTypeSpinner.setSelection(position);
        idleMainLooper();
        // One string holds hint, input type, bank-details visibility and address text, so it shows
        // everything a type switch changes.
        return b.addressLayout.getHint() + " " + b.addressInput.getInputType() + " " + b.bankDetailsLayout.getVisibility()
                + " " + b.addressInput.getText();
    }

    @Test
    public void addAccount() {
        MainActivity a = start(MainActivity.class, null);
        MainActivity.Binding b = a.binding;
        b.addressInput.setText("1");
        // Bank type (1): input type 2 is TYPE_CLASS_NUMBER, visibility 0 shows the IFSC field, and
        // the 1 typed just before is cleared.
        assertEquals("Bank account number* 2 0 ", type(a, 1));
        b.addressInput.setText("1");
        // UPI type (0): input type 1 is TYPE_CLASS_TEXT, visibility 8 (GONE) hides the IFSC field,
        // and the address is cleared again.
        assertEquals("UPI Address* 1 8 ", type(a, 0));
        type(a, 1);
        click(a, R.id.buttonSave);
        assertEquals("Enter payee name Enter account number Enter IFSC code",
                b.primaryInput.getError() + " " + b.addressInput.getError() + " " + b.bankDetailsInput.getError());
        assertTrue(accounts.getAll().isEmpty());
        b.primaryInput.setText("Ravi");
        b.addressInput.setText("1234567890");
        b.bankDetailsInput.setText("SBIN0001234");
        assertEquals(a.getColor(R.color.stroke_color_focused), b.secondaryInputLayout.getBoxStrokeColor());
        assertTrue(b.addressLayout.isEndIconVisible());
        click(a, R.id.buttonSave);
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The first saved account becomes the default (true) and is stored as a bank account
        // (isUpi false).
        assertEquals(List.of("Ravi 1234567890 SBIN0001234 true false"), saved());

        a = start(MainActivity.class, null);
        a.binding.primaryInput.setText("Asha");
        a.binding.addressInput.setText("asha@upi");
        click(a, R.id.buttonSave);
        // The second, a UPI account, is not the default; the double space comes from the empty
        // bankName, and contains is used because the id the activity assigns decides the order.
        assertTrue(saved().contains("Asha asha@upi  false true"));
    }

    @Test
    public void manageAccounts() {
        put("1", "Asha", "asha@upi", "");
        put("2", "Ravi", "", "1234567890");
        HomeActivity home = home();
        ((NavigationView) home.findViewById(R.id.drawerNavigationView)).getMenu()
                .performIdentifierAction(R.id.menuManageAccounts, 0);
        // The drawer menu action only records the launch; the test starts ManageAccountsActivity
        // itself from the recorded intent.
        Activity m = start(ManageAccountsActivity.class, shadowOf(home).getNextStartedActivity());
        ViewGroup list = m.findViewById(R.id.layoutAccounts);
        // A set, because the row order is not asserted; each entry joins the name, the prefixed id
        // and the default marker's visibility.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.textUserName) + text(row, R.id.textUserUpiId) + row.findViewById(R.id.textDefault).getVisibility());
        }
        // Only the account seeded with both flags true shows the default marker (0); the other's
        // marker is GONE (8), and a bank account shows its number under the A/c no. prefix.
        assertEquals(Set.of("AshaUPI Id : asha@upi0", "RaviA/c no. : 12345678908"), rows);
        click(m, R.id.buttonAddAccount);
        opened(m, MainActivity.class);
        click(m, R.id.buttonBack);
        assertTrue(m.isFinishing());
    }

    @Test
    public void generator() {
        put("1", "Ravi", "", "1234567890");
        // Seeds the older single-account preferences, which the generator is expected to move into
        // the keyed store.
        SharedPreferences old = app.getSharedPreferences("account_data", 0);
        old.edit().putString("payee_name", "Asha").putString("upi_address", "asha@upi")
                .putString("bank_account_number", "").putString("ifsc_code", "").commit();
        HomeActivity home = home();
        GeneratorFragment f = generator(home);
        GeneratorBinding g = f.binding;
        // The old account moves over as the default, which comes first.
        assertTrue(old.getAll().isEmpty());
        assertTrue(saved().contains("Asha asha@upi  true true"));
        // The page opens on the default account: name, UPI id, the drawer header's id and a
        // visible generate layout (0).
        assertEquals("Asha asha@upi asha@upi 0", text(g.textViewName) + " " + text(g.textViewUPI) + " "
                + text(f.headerView, R.id.textHeaderUpiId) + " " + g.layoutGenerate.getVisibility());
        g.copyButton.performClick();
        assertEquals("asha@upi", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());

        g.buttonGenerate.performClick();
        assertEquals("Enter amount", ((TextView) g.editTextAmount).getError());
        assertNull(shadowOf(home).getNextStartedActivity());
        ((TextView) g.editTextAmount).setText("100");
        ((TextView) g.editTextNote).setText("rent&#4");
        // The note contains & and #, which are percent-encoded in tn: & becomes %26 and # becomes
        // %23, giving rent%26%234.
        g.buttonGenerate.performClick();
        assertTrue(f.progressDialog.isShowing());
        String upi = "upi://pay?pa=asha@upi&pn=Asha&am=100&tn=rent%26%234&cu=INR";
        HistoryItem h = new Gson().fromJson(app.getSharedPreferences("scan_history", 0).getString("history", ""),
                HistoryItem[].class)[0];
        // The history entry exists right after the click, before the delayed launch; its
        // codeFormat field holds the payment URI, followed by type UPI and two true flags.
        assertEquals(upi + "UPItruetrue", h.codeFormat + h.resultType + h.showListener + h.toDeleteFromHistory);
        // The QR screen opens from a posted task that first dismisses the progress dialog; 500 ms
        // of looper time is enough for it to run.
        idleMainLooper(500, MILLISECONDS);
        assertFalse(f.progressDialog.isShowing());
        Intent qr = shadowOf(home).getNextStartedActivity();
        assertEquals(QRActivity.class.getName() + upi + " asha@upi true", qr.getComponent().getClassName()
                + qr.getStringExtra("qrContent") + " " + qr.getStringExtra("upiId") + " " + qr.getBooleanExtra("isUpi", false));

        ((Spinner) g.userIdSpinner).setSelection(1);
        idleMainLooper();
        // Choosing the bank account masks its number down to the first two and last four digits,
        // shows the IFSC row (0) and hides the copy button (8).
        assertEquals("12* * * * 7890 SBIN0001234 0 8 12* * * * 7890", text(g.textViewUPI) + " " + text(g.textViewIFSC) + " "
                + g.layoutIFSC.getVisibility() + " " + g.copyButton.getVisibility() + " " + text(f.headerView, R.id.textHeaderUpiId));
        g.buttonGenerate.performClick();
        idleMainLooper(500, MILLISECONDS);
        Bundle x = shadowOf(home).getNextStartedActivity().getExtras();
        assertEquals("upi://pay?pa=1234567890@SBIN0001234.ifsc.npci&pn=Ravi&am=100&tn=rent%26%234&cu=INR Ravi 100 rent&#4 1234567890 "
                + "SBIN0001234 false", x.get("qrContent") + " " + x.get("name") + " " + x.get("amount") + " " + x.get("note")
                + " " + x.get("bankAccountNumber") + " " + x.get("ifscCode") + " " + x.get("isUpi"));

        // an old bank account, kept with no upi address, moves over too
        old.edit().putString("payee_name", "Kiran").putString("bank_account_number", "5555")
                .putString("ifsc_code", "HDFC0000001").commit();
        // Migration also runs on resume, not only on first start, and the moved bank account is
        // stored as the default.
        f.onResume();
        assertTrue(old.getAll().isEmpty() && saved().contains("Kiran 5555 HDFC0000001 true false"));
    }

    @Test
    public void noAccount() {
        HomeActivity home = home();
        GeneratorFragment f = generator(home);
        // With nothing stored the empty state shows, and both its create button and the drawer
        // header's add button start MainActivity.
        assertEquals(View.VISIBLE, f.binding.layoutNoAccount.getVisibility());
        f.binding.buttonCreateAccount.performClick();
        opened(home, MainActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        f.headerView.findViewById(R.id.headerAddAccountButton).performClick();
        opened(home, MainActivity.class);
        idleMainLooper(500, MILLISECONDS);
        drawer.computeScroll(); // the slide moves on draw, which Robolectric skips
        idleMainLooper();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void paymentQr() throws Exception {
        String upi = "upi://pay?pa=asha@upi&pn=Asha&am=100&tn=rent&cu=INR";
        QRActivity a = start(QRActivity.class, new Intent(app, QRActivity.class).putExtra("qrContent", upi).putExtra("name", "Asha")
                .putExtra("amount", "100").putExtra("note", "rent").putExtra("upiId", "asha@upi"));
        QRActivity.Binding b = a.binding;
        // For a UPI payment the IFSC row is GONE (8).
        assertEquals("Asha 100 rent UPI Id : asha@upi 8", text(b.nameText) + " " + text(b.amountText) + " "
                + text(b.noteText) + " " + text(b.idText) + " " + b.ifscText.getVisibility());
        Bitmap qr = ((BitmapDrawable) b.qrImage.getDrawable()).getBitmap();
        // The bitmap is read as a square, its width used for both sides; ZXing must decode its
        // ARGB pixels back to exactly the encoded URI.
        int w = qr.getWidth(), px[] = new int[w * w];
        qr.getPixels(px, 0, w, 0, 0, w, w);
        assertEquals(upi, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, w, px)))).getText());

        click(a, R.id.buttonSave);
        // The saved file's name is not predicted; it is listed from the download folder to check
        // the toast.
        File[] jpeg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "UPI QR Generator").listFiles();
        assertEquals("Image saved to Downloads/UPI QR Generator/" + jpeg[0].getName(), ShadowToast.getTextOfLatestToast());

        // Cleared right before sharing so the provider resolves its roots against this test's
        // cache directory.
        forgetFileProviderRoots();
        click(a, R.id.buttonShare);
        // Sharing starts a chooser, so the actual send intent is unwrapped from EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Scan to Pay 100 to Asha for rent\n\n"));
        // The space in the file name appears as %20 in the content URI, while the file on disk
        // keeps it.
        assertEquals("content://com.prilenor.upiqrgenerator.qrcodescanner.fileprovider/images/Payment%20QR.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(a.getCacheDir(), "images/Payment QR.png").length() > 0);
        click(a, R.id.buttonBack);
        assertTrue(a.isFinishing());

        // From the history, a bank QR reads account and IFSC from its content.
        b = start(QRActivity.class, new Intent(app, QRActivity.class).putExtra("isUpi", false).putExtra("isFromHistory", true)
                .putExtra("qrContent", "upi://pay?pa=1234567890@SBIN0001234.ifsc.npci&pn=Ravi&am=250&tn=&cu=INR")).binding;
        // With no name or amount extras, these come from pn and am; the part of pa before @ is the
        // account and the part before .ifsc.npci the IFSC, so the IFSC row is shown (0).
        assertEquals("Ravi 250 A/c No. : 1234567890 IFSC : SBIN0001234 0", text(b.nameText) + " " + text(b.amountText)
                + " " + text(b.idText) + " " + text(b.ifscText) + " " + b.ifscText.getVisibility());
    }
}
