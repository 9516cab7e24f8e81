/*
 * Checks HomeActivity's four tabs and its camera-permission flow. With the camera granted,
 * selecting each tab must bring up its fragment, its title and the right app bar state. Without
 * the camera, the activity asks through Dexter, and refuseCamera plays that request through to a
 * denial so each test can drive the dialog that follows. A temporary refusal offers the generator
 * or a second request, and a permanent one offers the app's settings page.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.DexterActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.GeneratorFragment;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.HistoryFragment;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.MoreQrFragment;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.ScannerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsWithFourTabsEachShowingItsFragment() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no Dexter request starts and tab selection alone drives the pager.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.binding.tabLayout;
        ViewPager2 pager = (ViewPager2) activity.binding.viewPager;
        Class<?>[] pages = {ScannerFragment.class, GeneratorFragment.class, HistoryFragment.class, MoreQrFragment.class};
        String[] texts = {"Scan", "Generate", "History", "More"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // Runs the pager's posted work so the selected page's fragment exists before it is
            // looked up.
            ShadowLooper.idleMainLooper();
            assertEquals(texts[i], tabs.getTabAt(i).getText());
            assertEquals(i, pager.getCurrentItem());
            // FragmentStateAdapter tags each page fragment "f" plus its item id, which this check
            // requires to equal the position, for example "f2" for History.
            assertTrue(pages[i].isInstance(activity.getSupportFragmentManager().findFragmentByTag("f" + i)));
            // The app bar is hidden on the scanner tab only.
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, activity.binding.appBarLayout.getVisibility());
        }
    }

    /** Starts the app without the camera and answers Dexter's request with a refusal. */
    private static HomeActivity refuseCamera(boolean permanently) {
        Application app = RuntimeEnvironment.getApplication();
        // Whether a rationale should be shown decides how Dexter classifies the denial: with no
        // rationale after a refusal, the denial counts as permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, !permanently);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without the camera, starting HomeActivity makes Dexter start its own activity. That
        // intent is captured and used below to build DexterActivity.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // Delivers a refusal straight to DexterActivity, as the system would after its permission
        // prompt.
        dexter.onRequestPermissionsResult(42, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // Runs pending main-looper work so the denial reaches HomeActivity and its dialog is
        // showing before it is returned.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.dialog.isShowing());
        return activity;
    }

    @Test
    public void refusedCameraShowsDialogWhoseButtonsGoToGeneratorOrAskAgain() {
        HomeActivity activity = refuseCamera(false);
        assertEquals("Camera permission required to scan QR Codes.", ((TextView) activity.dialog.findViewById(R.id.message)).getText().toString());
        // The negative button dismisses the dialog and moves the pager to item 1, the Generate
        // tab.
        activity.dialog.findViewById(R.id.negativeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.dialog.isShowing());
        assertEquals(1, ((ViewPager2) activity.binding.viewPager).getCurrentItem());

        // A fresh activity is started for the second button, since the first one's dialog is
        // already closed.
        HomeActivity again = refuseCamera(false);
        again.dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(again.dialog.isShowing());
        // On a temporary refusal, the positive button asks again, which shows up as another
        // DexterActivity start.
        assertEquals(DexterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permanentlyRefusedCameraOpensAppSettings() {
        HomeActivity activity = refuseCamera(true);
        assertEquals("GO TO SETTINGS", ((TextView) activity.dialog.findViewById(R.id.positiveButton)).getText().toString());
        // On a permanent refusal, the positive button opens this app's details page in system
        // settings, addressed by a "package:" URI.
        activity.dialog.findViewById(R.id.positiveButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // The pager is also switched to the Generate tab, as with the negative button.
        assertEquals(1, ((ViewPager2) activity.binding.viewPager).getCurrentItem());
    }
}
