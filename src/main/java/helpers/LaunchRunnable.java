package helpers;

import android.content.Intent;

import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.GenerateButtonListener;

/** Posted by the generate button: dismisses the progress dialog and opens the QR screen. */
public final class LaunchRunnable implements Runnable {
    public final GenerateButtonListener listener;
    public final Intent intent;
    public final int action;

    public LaunchRunnable(GenerateButtonListener listener, Intent intent, int action) {
        this.listener = listener;
        this.intent = intent;
        this.action = action;
    }

    @Override
    public final void run() {
        listener.fragment.progressDialog.dismiss();
        listener.fragment.startActivity(intent);
    }
}
