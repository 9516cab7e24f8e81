/*
 * Wraps a ScanHistoryBinding so RecyclerView can recycle one row, passing the binding's root as
 * the item view.
 */
package app.zaldarex;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ScanHistoryBinding;

public final class ScanHistoryViewHolder extends RecyclerView.ViewHolder {
    public final ScanHistoryBinding binding;

    public ScanHistoryViewHolder(ScanHistoryBinding scanHistoryBinding) {
        super(rootOf(scanHistoryBinding));
        this.binding = scanHistoryBinding;
    }

    /**
     * Both branches cast the root to LinearLayout, so the classId value does not change the
     * result.
     */
    private static LinearLayout rootOf(ScanHistoryBinding binding) {
        switch (binding.classId) {
            case 3:
                return (LinearLayout) binding.root;
            default:
                return (LinearLayout) binding.root;
        }
    }
}
