/*
 * Click handler that closes the dialog held by HomeActivity; both branches of the switch do the
 * same thing, so the action code does not change the outcome.
 */
package app.zaldarex;

import android.view.View;

import com.prilenor.upiqrgenerator.qrcodescanner.HomeActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public DismissDialogClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.dialog.dismiss();
                return;
            default:
                activity.dialog.dismiss();
                return;
        }
    }
}
