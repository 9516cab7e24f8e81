/*
 * Click handler for the account management screen. Action 0 behaves like the back button, and 1 or
 * any other value opens MainActivity on top of the current screen.
 */
package app.zaldarex;

import android.content.Intent;
import android.view.View;

import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.ManageAccountsActivity;

public final class ManageAccountsClickListener implements View.OnClickListener {
    public final int action;
    public final ManageAccountsActivity activity;

    public ManageAccountsClickListener(ManageAccountsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // The new activity is started without flags, so ManageAccountsActivity stays in
                // the back stack.
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
        }
    }
}
