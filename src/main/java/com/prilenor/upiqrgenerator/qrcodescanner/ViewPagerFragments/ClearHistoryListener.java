/*
 * Shows and answers the clear-history confirmation, using the single dialog owned by a
 * HistoryFragment, with the action code chosen at construction deciding what a click does. Action
 * 0 fills that dialog with its title, warning and button texts. It wires Cancel to a new listener
 * with action 1 and the positive button to a DialogClickListener, then shows the dialog. Any other
 * action dismisses the same dialog.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.view.View;
import android.widget.TextView;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

import callbacks.DialogClickListener;

public final class ClearHistoryListener implements View.OnClickListener {
    public final int action;
    public final HistoryFragment fragment;
    public ClearHistoryListener(HistoryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DialogClickListener dialogPositiveListener = new DialogClickListener(9, this);
                // The dialog can then be closed only through its buttons, not by the back key or a
                // tap outside it.
                fragment.dialog.setCancelable(false);
                fragment.dialog.setCanceledOnTouchOutside(false);

                ((TextView) fragment.dialog.findViewById(R.id.title)).setText("Clear history");
                ((TextView) fragment.dialog.findViewById(R.id.message)).setText(R.string.history_clear_warning);
                ((TextView) fragment.dialog.findViewById(R.id.negativeButton)).setText("Cancel");
                ((TextView) fragment.dialog.findViewById(R.id.positiveButton)).setText("CLEAR");

                fragment.dialog.findViewById(R.id.negativeButton).setOnClickListener(new ClearHistoryListener(fragment, 1));
                fragment.dialog.findViewById(R.id.positiveButton).setOnClickListener(dialogPositiveListener);

                // Title and Cancel are made visible on every show, so they appear whatever
                // visibility the shared dialog was left in before.
                fragment.dialog.findViewById(R.id.title).setVisibility(View.VISIBLE);
                fragment.dialog.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE);

                fragment.dialog.show();
                return;
            case 1:
                fragment.dialog.dismiss();
                return;
            default:
                fragment.dialog.dismiss();
                return;
        }

    }
}
