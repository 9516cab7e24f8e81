package app.zaldarex;

import android.content.Intent;
import android.view.View;

import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.ManageAccountsActivity;

public final class ManageAccountsClickListener implements View.OnClickListener {
    public final int action;
    public final ManageAccountsActivity activity;

    public ManageAccountsClickListener(ManageAccountsActivity manageAccountsActivity, int i) {
        this.action = i;
        this.activity = manageAccountsActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ManageAccountsActivity manageAccountsActivity = this.activity;
        switch (i) {
            case 0:
                manageAccountsActivity.onBackPressed();
                return;
            case 1:
                manageAccountsActivity.startActivity(new Intent(manageAccountsActivity, (Class<?>) MainActivity.class));
                return;
            default:
                manageAccountsActivity.startActivity(new Intent(manageAccountsActivity, (Class<?>) MainActivity.class));
                return;
        }
    }
}
