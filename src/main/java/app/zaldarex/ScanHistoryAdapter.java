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

import com.google.android.material.datepicker.w_2;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

import java.util.ArrayList;

import databinding.ScanHistoryBinding;
import androidx.viewbinding.ViewBindings;

public final class ScanHistoryAdapter extends RecyclerView.Adapter {
    public ScanHistoryBinding binding;
    public final Context context;
    public final ArrayList items;

    public ScanHistoryAdapter(FragmentActivity v_2Var, ArrayList arrayList) {
        this.context = v_2Var;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ScanHistoryViewHolder viewHolder = (ScanHistoryViewHolder) holder;
        ArrayList list = this.items;
        String str = ((HistoryItem) list.get(i)).showListener ? "Generated" : "Scanned";
        ScanHistoryBinding scanHistoryBinding = viewHolder.binding;
        ((ImageView) scanHistoryBinding.imageIconType).setImageResource(((HistoryItem) list.get(i)).resourceId);
        ((TextView) scanHistoryBinding.textScanResult).setText("" + ((HistoryItem) list.get(i)).displayContent);
        ((TextView) scanHistoryBinding.textTime).setText(((HistoryItem) list.get(i)).dateAndTime + "" + str);
        w_2 w_2Var = new w_2(this, i, 1);
        viewHolder.itemView.setOnClickListener(w_2Var);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        int i2 = 0;
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.scan_history_item, recyclerView, false);
        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.cardImage);
        if (cardView != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageIconType);
            if (imageView != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textScanResult);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textTime);
                    if (textView2 != null) {
                        this.binding = new ScanHistoryBinding((LinearLayout) inflate, cardView, imageView, textView, textView2, 4);
                        return new ScanHistoryViewHolder(this.binding);
                    }
                    i2 = R.id.textTime;
                } else {
                    i2 = R.id.textScanResult;
                }
            } else {
                i2 = R.id.imageIconType;
            }
        } else {
            i2 = R.id.cardImage;
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
