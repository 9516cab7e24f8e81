package app.zaldarex;

import android.view.View;

import com.prilenor.upiqrgenerator.qrcodescanner.HomeActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public DismissDialogClickListener(HomeActivity homeActivity, int i) {
        this.action = i;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                homeActivity.dialog.dismiss();
                return;
            default:
                homeActivity.dialog.dismiss();
                return;
        }
    }
}
