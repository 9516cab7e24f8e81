/*
 * Feeds a RecyclerView with history entries, each a HistoryItem read from a raw list.
 * onCreateViewHolder inflates one row layout and checks that its four child views exist, then
 * wraps them in a binding and a ScanHistoryViewHolder. onBindViewHolder fills that holder's icon,
 * content and time text from the item at the given position and attaches a click listener for it.
 */
package app.zaldarex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

import java.util.ArrayList;

import databinding.ScanHistoryBinding;
import androidx.viewbinding.ViewBindings;

public final class ScanHistoryAdapter extends RecyclerView.Adapter {
    /**
     * This field is replaced on every onCreateViewHolder call, so it refers to the most recently
     * created row; each holder keeps its own binding.
     */
    public ScanHistoryBinding binding;
    public final Context context;
    public final ArrayList items;

    public ScanHistoryAdapter(FragmentActivity activity, ArrayList items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanHistoryViewHolder viewHolder = (ScanHistoryViewHolder) holder;
        // showListener selects the label Generated or Scanned. The label is appended directly
        // after dateAndTime with no separator.
        String source = ((HistoryItem) items.get(position)).showListener ? "Generated" : "Scanned";
        ((ImageView) viewHolder.binding.imageIconType).setImageResource(((HistoryItem) items.get(position)).resourceId);
        ((TextView) viewHolder.binding.textScanResult).setText("" + ((HistoryItem) items.get(position)).displayContent);
        ((TextView) viewHolder.binding.textTime).setText(((HistoryItem) items.get(position)).dateAndTime + "" + source);
        // The listener receives this adapter, the bound position and the action code 1.
        viewHolder.itemView.setOnClickListener(new HistoryItemClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int missingId = 0;
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_history_item, parent, false);
        // The lookups run one after another and stop at the first missing view. That view's ID is
        // then reported by name in the exception.
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cardImage);
        if (cardView != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageIconType);
            if (imageView != null) {
                TextView textScanResult = (TextView) ViewBindings.findChildViewById(view, R.id.textScanResult);
                if (textScanResult != null) {
                    TextView textTime = (TextView) ViewBindings.findChildViewById(view, R.id.textTime);
                    if (textTime != null) {
                        // The trailing 4 becomes the binding's classId, which
                        // ScanHistoryViewHolder switches on when it picks the root view.
                        this.binding = new ScanHistoryBinding((LinearLayout) view, cardView, imageView, textScanResult, textTime, 4);
                        return new ScanHistoryViewHolder(this.binding);
                    }
                    missingId = R.id.textTime;
                } else {
                    missingId = R.id.textScanResult;
                }
            } else {
                missingId = R.id.imageIconType;
            }
        } else {
            missingId = R.id.cardImage;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
