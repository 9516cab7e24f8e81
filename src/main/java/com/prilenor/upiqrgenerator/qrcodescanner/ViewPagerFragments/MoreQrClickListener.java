/*
 * Handles clicks from MoreQrFragment's option rows and from its dialog buttons, choosing the
 * action by the index fixed at construction. Indexes 0 and 1 dismiss the fragment's dialog. Index
 * 2 reads the clipboard, classifies the text, adds it to the front of the JSON history in the
 * "scan_history" preferences and opens GeneratedQrActivity. Indexes 3 to 8 and any other value
 * each open an input activity. The clipboard branch writes iconResId, resultType and scanTime
 * straight into the fragment, and it needs the dialog that MoreQrFragment.onCreateView creates.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.prilenor.upiqrgenerator.qrcodescanner.GeneratedQrActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.ContactInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.EmailInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.SmsInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.TextInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.WebsiteInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.WhatsappInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.WifiInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

import app.zaldarex.HistoryItem;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class MoreQrClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; MoreQrFragment passes 0 and 1 for the dialog buttons
     * and 2 to 9 for the option rows.
     */
    public final int index;
    public final MoreQrFragment fragment;

    // Click listeners for the QR types and the dialog buttons in MoreQrFragment
    public MoreQrClickListener(MoreQrFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 and 1 fall through to the same dismiss, so the OK button and the blank button
        // act alike.
        switch (index) {
            case 0:
            case 1:
                fragment.dialog.dismiss();
                break;
            case 2:
                // The time is stamped before the clipboard is checked, so scanTime changes even
                // when the empty-clipboard dialog is shown instead.
                fragment.scanTime = Calendar.getInstance();
                // Medium date, two spaces, then short time, built the same way as in
                // ScanResultCallback, so history entries from both sources share one layout.
                String dateAndTime = new StringBuilder()
                        .append(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(fragment.scanTime.getTime()))
                        .append("  ")
                        .append(DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(fragment.scanTime.getTime()))
                        .toString();
                // If "From clipboard" layout is clicked
                ClipboardManager clipboardmanager = (ClipboardManager)
                        fragment.requireActivity()
                                .getSystemService(Context.CLIPBOARD_SERVICE);

                // Paste clipboard's content to clipboard data
                ClipData clipData = clipboardmanager.getPrimaryClip();

                // Getting text from clipboard
                if (clipData != null && clipData.getItemCount() > 0) {
                    // If the data (in clipboard) that is pasted is text
                    ClipData.Item clipItem = clipData.getItemAt(clipData.getItemCount() - 1);
                    // Only the last clip item is used. A non-text item gives null here, which the
                    // next check treats as empty.
                    String clipboardContent = clipItem.getText() != null ? clipItem.getText().toString() : null;

                    // TextUtils.isEmpty is true for both null and "", and either case drops
                    // through to the empty-clipboard dialog below.
                    if (!TextUtils.isEmpty(clipboardContent)) {
                        // The limit is on characters: text of 2953 characters goes on, and text of
                        // 2954 gets the "too long" dialog with nothing saved.
                        if (clipboardContent.length() > 2953) {
                            MoreQrFragment.showDialog(fragment, "Invalid Text", "The text in clipboard is too long for the 'QR Code' format.");
                        } else {
                            fragment.iconResId = R.drawable.barcode;
                            fragment.resultType = "TEXT";
                            if (clipboardContent.contains("WIFI:")) {
                                fragment.iconResId = R.drawable.wifi;
                                fragment.resultType = "WI-FI";
                            }
                            if (clipboardContent.contains("https://") || clipboardContent.contains("http://")) {
                                fragment.iconResId = R.drawable.website;
                                fragment.resultType = "WEBSITE";
                            }
                            if (clipboardContent.contains("wa.me/")) {
                                fragment.iconResId = R.drawable.whatsapp;
                                fragment.resultType = "WHATSAPP";
                            }
                            if (clipboardContent.contains("MATMSG:") || clipboardContent.contains("MAILTO:")) {
                                fragment.iconResId = R.drawable.email;
                                fragment.resultType = "EMAIL";
                            }
                            if (clipboardContent.contains("VCARD")) {
                                fragment.iconResId = R.drawable.contact;
                                fragment.resultType = "CONTACT";
                            }
                            if (clipboardContent.contains("SMSTO:")) {
                                fragment.iconResId = R.drawable.sms;
                                fragment.resultType = "SMS";
                            }

                            // This is the same file and key that HistoryFragment.populateList
                            // reads, so the new entry shows in the history list the next time that
                            // list is filled.
                            SharedPreferences preferences = fragment.requireContext().getSharedPreferences("scan_history", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            ArrayList<HistoryItem> history;
                            Gson gson = new Gson();
                            // When the key is absent, a fresh list is used; otherwise the stored
                            // JSON is parsed into a list of HistoryItem.
                            if (preferences.getString("history", null) == null)
                                history = new ArrayList<>();
                            else {
                                // This reuses HistoryFragment's TypeToken subclass so Gson keeps
                                // the generic type ArrayList<HistoryItem>.
                                Type type = new HistoryFragment.HistoryListType().getType();
                                history = gson.fromJson(preferences.getString("history", null), type);
                            }
                            history.add(0, new HistoryItem(fragment.iconResId, clipboardContent, clipboardContent, clipboardContent, dateAndTime, "TEXT", true, false));
                            String json = gson.toJson(history);
                            editor.putString("history", json);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so a later read in the same process sees the new
                            // list.
                            editor.apply();

                            // GeneratedQrActivity receives the classified type, unlike the history
                            // entry.
                            Intent intent = new Intent(fragment.requireContext(), GeneratedQrActivity.class);
                            intent.putExtra("full_result", clipboardContent);
                            intent.putExtra("result_type", fragment.resultType);
                            intent.putExtra("date_and_time", dateAndTime);
                            fragment.startActivity(intent);
                        }
                        // Returning here skips the empty-clipboard dialog for both the too-long
                        // and the success paths.
                        return;
                    }
                }
                // Reached when there is no clip, the clip has no items, or its last item has no
                // usable text.
                MoreQrFragment.showDialog(fragment,"Empty clipboard", "Clipboard is empty. Copy any text in clipboard to generate QR Code.");
                    break;
            case 3:
                // If "Text" layout is clicked
                fragment.startActivity(new Intent(fragment.requireContext(), TextInputActivity.class));
                break;

            case 4:
                // If "WIFI" layout is clicked
                fragment.startActivity(new Intent(fragment.requireContext(), WifiInputActivity.class));
                break;

            case 5:
                // If "WEBSITE" layout is clicked
                fragment.startActivity(new Intent(fragment.requireContext(), WebsiteInputActivity.class));
                break;

            case 6:
                // If "WHATSAPP" layout is clicked
                fragment.startActivity(new Intent(fragment.requireContext(), WhatsappInputActivity.class));
                break;

            case 7:
                // If "EMAIL" layout is clicked
                fragment.startActivity(new Intent(fragment.requireContext(), EmailInputActivity.class));
                break;

            case 8:
                // If "CONTACT" layout is clicked
                fragment.startActivity(new Intent(fragment.requireContext(), ContactInputActivity.class));
                break;

            // Index 9 from MoreQrFragment lands here, and so does any index outside 0 to 8.
            default:
                // If "SMS" layout is clicked
                fragment.startActivity(new Intent(fragment.requireContext(), SmsInputActivity.class));
                break;
        }
    }
}
