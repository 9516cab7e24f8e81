/*
 * Clears the stored scan history, closes the fragment's dialog and redraws the list under the
 * filter that was already selected. The fragment is reached only through ClearHistoryListener's
 * field.
 */
package callbacks;

import android.content.Context;
import android.view.View;

import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.ClearHistoryListener;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.HistoryFragment;

/** The clear-history dialog's "CLEAR" button: removes the stored history and reloads the list. */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ClearHistoryListener listener;

    public DialogClickListener(int action, ClearHistoryListener listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        HistoryFragment fragment = listener.fragment;
        // The key is removed rather than set to an empty list, so a later read gets null, which
        // QrInputActivity treats as a fresh empty history.
        fragment.requireContext().getSharedPreferences("scan_history", Context.MODE_PRIVATE).edit().remove("history").apply();
        fragment.dialog.dismiss();
        fragment.populateList(fragment.selectedFilter);
    }
}
