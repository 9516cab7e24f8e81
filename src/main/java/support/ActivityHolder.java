package support;

import android.app.Activity;

/** Holds the activity that a deferred task acts on. */
public final class ActivityHolder {
    public Activity activity;
}
