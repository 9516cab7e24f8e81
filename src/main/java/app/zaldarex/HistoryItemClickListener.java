/*
 * Opens the screen for one history row. The activity is chosen by whether the entry was generated
 * and by its result type, and the stored texts are passed as intent extras. The adapter supplies
 * both the list and the context for the launch. The row is looked up by its position when the
 * click happens, not when the listener is built.
 */
package app.zaldarex;

import android.content.Intent;
import android.view.View;

import com.prilenor.upiqrgenerator.qrcodescanner.GeneratedQrActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QRActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.ScanResultActivity;

/**
 * A history row's click: a generated UPI entry reopens in QRActivity, another generated one in
 * GeneratedQrActivity and a scanned one in ScanResultActivity.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final ScanHistoryAdapter adapter;
    public final int position;
    public final int action;

    public HistoryItemClickListener(ScanHistoryAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The entry is read at click time, so if the list changes after binding, this shows
        // whatever entry now sits at this position.
        HistoryItem item = (HistoryItem) adapter.items.get(position);
        Intent intent;
        if (item.showListener && "UPI".equals(item.resultType)) {
            intent = new Intent(adapter.context, QRActivity.class);
            intent.putExtra("qrContent", item.codeFormat);
            // Generated UPI entries keep the account kind in toDeleteFromHistory.
            intent.putExtra("isUpi", item.toDeleteFromHistory);
            intent.putExtra("isFromHistory", true);
        } else if (item.showListener) {
            intent = new Intent(adapter.context, GeneratedQrActivity.class);
            intent.putExtra("full_result", item.codeFormat);
            intent.putExtra("result_type", item.resultType);
            intent.putExtra("date_and_time", item.dateAndTime);
        } else {
            // Only scanned entries send a separate display text. The other two paths show
            // codeFormat alone.
            intent = new Intent(adapter.context, ScanResultActivity.class);
            intent.putExtra("display_result", item.fullString);
            intent.putExtra("full_result", item.codeFormat);
            intent.putExtra("result_type", item.resultType);
            intent.putExtra("date_and_time", item.dateAndTime);
        }
        adapter.context.startActivity(intent);
    }
}
