/*
 * Reacts to a camera permission result by showing a two-button dialog through HomeActivity when
 * access is denied. The wording and the button actions depend on whether the denial is permanent.
 * The integer codes given to PermissionDialogClickListener pick its behavior: 0 and 2 close the
 * dialog and move the pager, 1 opens the app's settings page, and 3 asks again.
 */
package app.zaldarex;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.prilenor.upiqrgenerator.qrcodescanner.HomeActivity;

/**
 * Handler of camera permission result responses.
 */
public final class CameraPermissionListener implements PermissionListener {
    public final HomeActivity activity;

    public CameraPermissionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        // A permanent denial can no longer bring up the system prompt, so this branch offers the
        // settings page instead of another request.
        if (permissionDeniedResponse.isPermanentlyDenied()) {
            HomeActivity.showPermissionDialog(activity, "Permission Required", "Camera permission is required to scan QR codes. You can grant this permission in app settings.", "Cancel", new PermissionDialogClickListener(this, 0), "GO TO SETTINGS", new PermissionDialogClickListener(this, 1));
            return;
        }
        HomeActivity.showPermissionDialog(activity, "Permission Required", "Camera permission required to scan QR Codes.", "Cancel", new PermissionDialogClickListener(this, 2), "Allow", new PermissionDialogClickListener(this, 3));
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Continuing the request lets the system prompt appear without a custom rationale.
        permissionToken.continuePermissionRequest();
    }
}
