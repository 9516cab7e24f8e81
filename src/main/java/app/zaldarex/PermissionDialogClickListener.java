/*
 * Handles the buttons of the camera permission dialog shown by CameraPermissionListener and
 * reaches the activity through that listener. Actions 0 and 2 dismiss the dialog and move the
 * pager to item 1. Action 1 opens this app's system settings page, and any other value requests
 * the permission again and then dismisses the dialog.
 */
package app.zaldarex;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.prilenor.upiqrgenerator.qrcodescanner.HomeActivity;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final int action;
    public final CameraPermissionListener handler;

    public PermissionDialogClickListener(CameraPermissionListener handler, int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                handler.activity.dialog.dismiss();
                ((ViewPager2) handler.activity.binding.viewPager).setCurrentItem(1);
                return;
            case 1:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package scheme with the app's own package name tells the settings screen
                // which app's details to show.
                intent.setData(Uri.fromParts("package", handler.activity.getPackageName(), null));
                ((ViewPager2) handler.activity.binding.viewPager).setCurrentItem(1);
                // The pager moves to item 1 before the settings open, and this branch leaves the
                // dialog showing.
                handler.activity.startActivity(intent);
                return;
            case 2:
                handler.activity.dialog.dismiss();
                ((ViewPager2) handler.activity.binding.viewPager).setCurrentItem(1);
                return;
            default:
                HomeActivity.requestCameraPermission(handler.activity);
                handler.activity.dialog.dismiss();
                return;
        }
    }
}
