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

    public PermissionDialogClickListener(CameraPermissionListener cameraPermissionListener, int i) {
        this.action = i;
        this.handler = cameraPermissionListener;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        CameraPermissionListener cameraPermissionListener = this.handler;
        switch (i) {
            case 0:
                cameraPermissionListener.activity.dialog.dismiss();
                ((ViewPager2) cameraPermissionListener.activity.binding.viewPager).setCurrentItem(1);
                return;
            case 1:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", cameraPermissionListener.activity.getPackageName(), null));
                HomeActivity homeActivity = cameraPermissionListener.activity;
                ((ViewPager2) homeActivity.binding.viewPager).setCurrentItem(1);
                homeActivity.startActivity(intent);
                return;
            case 2:
                cameraPermissionListener.activity.dialog.dismiss();
                ((ViewPager2) cameraPermissionListener.activity.binding.viewPager).setCurrentItem(1);
                return;
            default:
                HomeActivity.requestCameraPermission(cameraPermissionListener.activity);
                cameraPermissionListener.activity.dialog.dismiss();
                return;
        }
    }
}
