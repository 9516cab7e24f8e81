package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.view.View;
import android.widget.TextView;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

import callbacks.DialogClickListener;

/**
 * One listener class serves the clear-history dialog; action 0 opens it, any other value dismisses
 * it.
 */
public final class ClearHistoryListener implements View.OnClickListener {
    public final int action;
    public final HistoryFragment fragment;
    public ClearHistoryListener(HistoryFragment mContext, int action) {
        this.action = action;
        this.fragment = mContext;
    }

    @Override
    public final void onClick(View view) {
        HistoryFragment obj = this.fragment;
        switch (this.action) {
            case 0:
                // Confirmation is delegated to a separate listener; this class only handles
                // opening and cancelling.
                DialogClickListener dialogPositiveListener = new DialogClickListener(9, this);
                // The dialog cannot be cancelled by back press or an outside touch, so only its
                // two buttons close it.
                obj.dialog.setCancelable(false);
                obj.dialog.setCanceledOnTouchOutside(false);

                ((TextView) obj.dialog.findViewById(R.id.title)).setText("Clear history");
                ((TextView) obj.dialog.findViewById(R.id.message)).setText(R.string.history_clear_warning);
                ((TextView) obj.dialog.findViewById(R.id.negativeButton)).setText("Cancel");
                ((TextView) obj.dialog.findViewById(R.id.positiveButton)).setText("CLEAR");

                // Cancel reuses this class with action 1, which only dismisses.
                obj.dialog.findViewById(R.id.negativeButton).setOnClickListener(new ClearHistoryListener(obj, 1));
                obj.dialog.findViewById(R.id.positiveButton).setOnClickListener(dialogPositiveListener);

                // Title and cancel button are made visible explicitly rather than relying on the
                // dialog's current state.
                obj.dialog.findViewById(R.id.title).setVisibility(View.VISIBLE);
                obj.dialog.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE);

                obj.dialog.show();
                return;
            case 1:
                obj.dialog.dismiss();
                return;
            default:
                obj.dialog.dismiss();
                return;
        }

    }
}
