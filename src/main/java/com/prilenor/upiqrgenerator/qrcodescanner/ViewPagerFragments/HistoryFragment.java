package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

import app.zaldarex.HistoryItem;
import app.zaldarex.ScanHistoryAdapter;

import widget.HistoryBinding;
import app.widget.ItemSelectionListener;

import androidx.viewbinding.ViewBindings;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lists saved scans from the "scan_history" preferences, filtered by the spinner choice kept in
 * selectedFilter.
 */
public class HistoryFragment extends Fragment {
    public SharedPreferences preferences;
    public int selectedFilter = 0; // 0: All QRs, 1: UPI QRs, 2: Other QRs
    public Dialog dialog;

    public HistoryBinding binding;

    /**
     * Inflates the history layout and binds its child views. If any required view is absent, it
     * throws NullPointerException naming that view, so none of the setup below runs on a partial
     * binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // Look up every required child view; a missing one aborts with its resource name
        int missingId = R.id.clearHistoryText;
        TextView clearHistoryText = (TextView) ViewBindings.findChildViewById(view, R.id.clearHistoryText);
        if (clearHistoryText != null) {
            // missingId moves on only after the previous view was found, so the exception always
            // names the first absent view.
            missingId = R.id.filterSpinner;
            Spinner filterSpinner = (Spinner) ViewBindings.findChildViewById(view, R.id.filterSpinner);
            if (filterSpinner != null) {
                missingId = R.id.layoutTotalItems;
                LinearLayout layoutTotalItems = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutTotalItems);
                if (layoutTotalItems != null) {
                    missingId = R.id.recyclerViewHistory;
                    RecyclerView recyclerViewHistory = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerViewHistory);
                    if (recyclerViewHistory != null) {
                        missingId = R.id.textEmpty;
                        TextView textEmpty = (TextView) ViewBindings.findChildViewById(view, R.id.textEmpty);
                        if (textEmpty != null) {
                            missingId = R.id.textTotalItems;
                            TextView textTotalItems = (TextView) ViewBindings.findChildViewById(view, R.id.textTotalItems);
                            if (textTotalItems != null) {
                                HistoryBinding historyBinding = new HistoryBinding(0);
                                historyBinding.root = (LinearLayout) view;
                                historyBinding.clearHistoryText = clearHistoryText;
                                historyBinding.filterSpinner = filterSpinner;
                                historyBinding.layoutTotalItems = layoutTotalItems;
                                historyBinding.recyclerViewHistory = recyclerViewHistory;
                                historyBinding.textEmpty = textEmpty;
                                historyBinding.textTotalItems = textTotalItems;
                                binding = historyBinding;

                                // The dialog is built once per view creation. Its window
                                // background is transparent so only the custom layout's own
                                // background shows.
                                dialog = new Dialog(requireContext());
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                        Color.TRANSPARENT));
                                dialog.setContentView(R.layout.custom_alert_dialog);

                                // Setup the spinner with its options (All QRs / UPI QRs / Other QRs)
                                String[] spinnerContents = {"All QRs", "UPI QRs", "Other QRs"};
                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(requireContext(),
                                        android.R.layout.simple_spinner_dropdown_item, spinnerContents);
                                ((Spinner)binding.filterSpinner).setAdapter(spinnerAdapter);
                                // Setup recycler view's layout manager
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
                                ((RecyclerView)binding.recyclerViewHistory).setLayoutManager(layoutManager);

                                ((Spinner)binding.filterSpinner).setOnItemSelectedListener(new ItemSelectionListener(5, this));

                                // Click handler of the "Clear history" text view
                                binding.clearHistoryText.setOnClickListener(new ClearHistoryListener(this, 0));
                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Reloads from preferences on every call, so entries saved since the last load appear. The
     * spinner is then set back to the filter in use.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Reinitialize and show the list
        populateList(selectedFilter);
        ((Spinner)binding.filterSpinner).setSelection(selectedFilter);
    }

    // Method for populating the recycler view from history (can be filtered by passing "filterType" parameter)
    public final void populateList(int filterType) {
        // Get history from shared preferences
        preferences = requireActivity().getSharedPreferences("scan_history", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key gives null here, and Gson returns null for null input, which selects the
        // empty-state branch below.
        String json = preferences.getString("history", null);
        Type type = new HistoryListType().getType();
        // A stored empty array parses to an empty list, not null. That case shows the list with
        // "Total : 0 Items" instead of the empty text. The clipboard path inserts new entries at
        // index 0, so its items arrive newest first and keep that order.
        ArrayList<HistoryItem> tempHistory = gson.fromJson(json, type);
        ArrayList<HistoryItem> history = new ArrayList<>();

        if (tempHistory == null) { // If there is no history
            history = new ArrayList<>();
            binding.layoutTotalItems.setVisibility(View.GONE);
            binding.textEmpty.setVisibility(View.VISIBLE);
            binding.recyclerViewHistory.setVisibility(View.GONE);
        }
        else if (filterType == 0) { // Filter selected => "All QRs"
            // Copy everything from history to history list
            for (int i = 0; i < tempHistory.size(); i++) {
                // Each entry is copied into a new HistoryItem, so the adapter receives fresh
                // instances rather than the parsed ones.
                history.add(new HistoryItem(tempHistory.get(i).resourceId, tempHistory.get(i).displayContent, tempHistory.get(i).fullString, tempHistory.get(i).codeFormat, tempHistory.get(i).dateAndTime, tempHistory.get(i).resultType, tempHistory.get(i).showListener, tempHistory.get(i).toDeleteFromHistory));
            }
            // Show number of items as per filter on the top left
            ((TextView)(binding.textTotalItems)).setText("Total : "+ history.size() +" Items");
            // Hide the empty history text and show recycler view
            binding.layoutTotalItems.setVisibility(View.VISIBLE);
            binding.textEmpty.setVisibility(View.GONE);
            binding.recyclerViewHistory.setVisibility(View.VISIBLE);
        }
        else if (filterType == 1) { // Filter selected => "UPI QRs"
            // Copy only "upi://" links from history to history list
            for (int i = 0; i < tempHistory.size(); i++) {
                if (tempHistory.get(i).codeFormat.startsWith("upi://")) {
                    history.add(new HistoryItem(tempHistory.get(i).resourceId, tempHistory.get(i).displayContent, tempHistory.get(i).fullString, tempHistory.get(i).codeFormat, tempHistory.get(i).dateAndTime, tempHistory.get(i).resultType, tempHistory.get(i).showListener, tempHistory.get(i).toDeleteFromHistory));
                }
            }
            // Show number of items as per filter on the top left
            ((TextView)(binding.textTotalItems)).setText("Total : "+ history.size() +" Items");
            // Hide the empty history text and show recycler view
            binding.layoutTotalItems.setVisibility(View.VISIBLE);
            binding.textEmpty.setVisibility(View.GONE);
            binding.recyclerViewHistory.setVisibility(View.VISIBLE);
        }
        else if (filterType == 2) { // Filter selected => "Other QRs"
            // Copy only other links from history to history list
            for (int i = 0; i < tempHistory.size(); i++) {
                // This is the exact complement of the UPI filter. Five items of which two are UPI
                // give totals of 5, 2 and 3 for filters 0, 1 and 2.
                if (!tempHistory.get(i).codeFormat.startsWith("upi://")) {
                    history.add(new HistoryItem(tempHistory.get(i).resourceId, tempHistory.get(i).displayContent, tempHistory.get(i).fullString, tempHistory.get(i).codeFormat, tempHistory.get(i).dateAndTime, tempHistory.get(i).resultType, tempHistory.get(i).showListener, tempHistory.get(i).toDeleteFromHistory));
                }
            }
            // Show number of items as per filter on the top left
            ((TextView)(binding.textTotalItems)).setText("Total : "+ history.size() +" Items");
            // Hide the empty history text and show recycler view
            binding.layoutTotalItems.setVisibility(View.VISIBLE);
            binding.textEmpty.setVisibility(View.GONE);
            binding.recyclerViewHistory.setVisibility(View.VISIBLE);
        }
        // Built on every call, including the empty case, so the previous adapter is always
        // replaced. For a filterType outside 0..2 the list is empty and the visibility from the
        // previous call is kept.
        ScanHistoryAdapter adapter = new ScanHistoryAdapter(requireActivity(), history);
        // Populate the recycler view with items
        ((RecyclerView)(binding.recyclerViewHistory)).setAdapter(adapter);
    }

    /**
     * Subclassing records ArrayList<HistoryItem> as the generic superclass, which erasure would
     * otherwise lose at runtime.
     */
    public static class HistoryListType extends TypeToken<ArrayList<HistoryItem>> {
        public HistoryListType() {}
    }
}
