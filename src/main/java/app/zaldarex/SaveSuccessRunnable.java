package app.zaldarex;

import android.widget.Toast;

import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;

import support.ActivityHolder;

/**
 * Shows the saved message and closes the activity.
 */
public final class SaveSuccessRunnable implements Runnable {
    public final int action;
    public final ActivityHolder activity;

    public SaveSuccessRunnable(ActivityHolder activityHolder, int i) {
        this.action = i;
        this.activity = activityHolder;
    }

    @Override
    public final void run() {
        int i = this.action;
        ActivityHolder activityHolder = this.activity;
        switch (i) {
            case 0:
                Toast.makeText((MainActivity) activityHolder.activity, "Data Saved Successfully", 0).show();
                ((MainActivity) activityHolder.activity).finish();
                return;
            default:
                Toast.makeText((MainActivity) activityHolder.activity, "Data Saved Successfully", 0).show();
                ((MainActivity) activityHolder.activity).finish();
                return;
        }
    }
}
