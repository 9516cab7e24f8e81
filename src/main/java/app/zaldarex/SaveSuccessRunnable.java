/*
 * Confirms a save with a short toast and then finishes the activity kept by the given holder; both
 * action codes do the same thing.
 */
package app.zaldarex;

import android.widget.Toast;

import support.ActivityHolder;

/**
 * Shows the saved message and closes the activity.
 */
public final class SaveSuccessRunnable implements Runnable {
    public final int action;
    public final ActivityHolder activity;

    public SaveSuccessRunnable(ActivityHolder activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The toast is queued before finish, so it still shows after the activity closes.
        switch (action) {
            case 0:
                Toast.makeText(activity.activity, "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                activity.activity.finish();
                return;
            default:
                Toast.makeText(activity.activity, "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                activity.activity.finish();
                return;
        }
    }
}
