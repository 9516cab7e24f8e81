package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

/**
 * One listener for every clickable in MoreQrFragment, selected by index. 0 and 1 close the dialog
 * and 2 generates from the clipboard. 3 to 8 open an input screen, and any other value opens the
 * SMS input.
 */
public final class MoreQrClickListener implements View.OnClickListener {
    public final int index;
    public final MoreQrFragment fragment;

    // Click listeners for the QR types and the dialog buttons in MoreQrFragment
    public MoreQrClickListener(MoreQrFragment fragment, int selectedFilter) {
        this.index = selectedFilter;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = index;
        MoreQrFragment moreQrFragment = fragment;
        switch (i) {
            case 0:
            case 1:
                // Both dialog buttons only dismiss; showDialog wires 0 to the negative and 1 to
                // the positive button.
                moreQrFragment.dialog.dismiss();
                break;
            case 2:
                moreQrFragment.scanTime = Calendar.getInstance();
                // Same timestamp shape as scans: medium date, two spaces, short time, both in the
                // default locale.
                String dateAndTime = new StringBuilder()
                        .append(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(moreQrFragment.scanTime.getTime()))
                        .append("  ")
                        .append(DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(moreQrFragment.scanTime.getTime()))
                        .toString();
                // If "From clipboard" layout is clicked
                ClipboardManager clipboardmanager = (ClipboardManager)
                        moreQrFragment.requireActivity()
                                .getSystemService(Context.CLIPBOARD_SERVICE);

                // Paste clipboard's content to clipboard data
                ClipData clipData = clipboardmanager.getPrimaryClip();

                // Getting text from clipboard
                if (clipData != null && clipData.getItemCount() > 0) {
                    // If the data (in clipboard) that is pasted is text
                    ClipData.Item clipItem = clipData.getItemAt(clipData.getItemCount() - 1);
                    // Only the last clip item is read. A non-text item gives null and, like empty
                    // text, falls through to the "Empty clipboard" dialog below.
                    String clipboardContent = clipItem.getText() != null ? clipItem.getText().toString() : null;

                    if (!TextUtils.isEmpty(clipboardContent)) {
                        // Length is counted in chars. 2953 is accepted, while 2954 shows the error
                        // dialog and saves nothing.
                        if (clipboardContent.length() > 2953) {
                            MoreQrFragment.showDialog(moreQrFragment, "Invalid Text", "The text in clipboard is too long for the 'QR Code' format.");
                        } else {
                            moreQrFragment.iconResId = R.drawable.barcode;
                            moreQrFragment.resultType = "TEXT";
                            if (clipboardContent.contains("WIFI:")) {
                                moreQrFragment.iconResId = R.drawable.wifi;
                                moreQrFragment.resultType = "WI-FI";
                            }
                            if (clipboardContent.contains("https://") || clipboardContent.contains("http://")) {
                                moreQrFragment.iconResId = R.drawable.website;
                                moreQrFragment.resultType = "WEBSITE";
                            }
                            if (clipboardContent.contains("wa.me/")) {
                                moreQrFragment.iconResId = R.drawable.whatsapp;
                                moreQrFragment.resultType = "WHATSAPP";
                            }
                            if (clipboardContent.contains("MATMSG:") || clipboardContent.contains("MAILTO:")) {
                                moreQrFragment.iconResId = R.drawable.email;
                                moreQrFragment.resultType = "EMAIL";
                            }
                            if (clipboardContent.contains("VCARD")) {
                                moreQrFragment.iconResId = R.drawable.contact;
                                moreQrFragment.resultType = "CONTACT";
                            }
                            if (clipboardContent.contains("SMSTO:")) {
                                moreQrFragment.iconResId = R.drawable.sms;
                                moreQrFragment.resultType = "SMS";
                            }

                            SharedPreferences preferences = moreQrFragment.requireContext().getSharedPreferences("scan_history", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            ArrayList<HistoryItem> history;
                            Gson gson = new Gson();
                            // A missing key starts a new list; otherwise the stored JSON is parsed
                            // and the new entry is prepended to it.
                            if (preferences.getString("history", null) == null)
                                history = new ArrayList<>();
                            else {
                                Type type = new TypeToken<ArrayList<HistoryItem>>() {
                                }.getType();
                                history = gson.fromJson(preferences.getString("history", null), type);
                            }
                            // Inserting at index 0 keeps the stored list newest first. The
                            // clipboard text fills the display, full and codeFormat fields alike.
                            history.add(0, new HistoryItem(moreQrFragment.iconResId, clipboardContent, clipboardContent, clipboardContent, dateAndTime, "TEXT", true, false));
                            String json = gson.toJson(history);
                            editor.putString("history", json);
                            // apply() writes to disk asynchronously, but the in-memory preferences
                            // already hold the new value, so a later read in this process sees it.
                            editor.apply();

                            Intent intent = new Intent(moreQrFragment.requireContext(), GeneratedQrActivity.class);
                            intent.putExtra("full_result", clipboardContent);
                            intent.putExtra("result_type", moreQrFragment.resultType);
                            intent.putExtra("date_and_time", dateAndTime);
                            moreQrFragment.startActivity(intent);
                        }
                        // After generating or after the too-long dialog, returning skips the
                        // empty-clipboard dialog.
                        return;
                    }
                }
                // Reached for no clip, zero items, null text or empty text.
                MoreQrFragment.showDialog(moreQrFragment,"Empty clipboard", "Clipboard is empty. Copy any text in clipboard to generate QR Code.");
                    break;
            case 3:
                // If "Text" layout is clicked
                moreQrFragment.startActivity(new Intent(moreQrFragment.requireContext(), TextInputActivity.class));
                break;

            case 4:
                // If "WIFI" layout is clicked
                moreQrFragment.startActivity(new Intent(moreQrFragment.requireContext(), WifiInputActivity.class));
                break;

            case 5:
                // If "WEBSITE" layout is clicked
                moreQrFragment.startActivity(new Intent(moreQrFragment.requireContext(), WebsiteInputActivity.class));
                break;

            case 6:
                // If "WHATSAPP" layout is clicked
                moreQrFragment.startActivity(new Intent(moreQrFragment.requireContext(), WhatsappInputActivity.class));
                break;

            case 7:
                // If "EMAIL" layout is clicked
                moreQrFragment.startActivity(new Intent(moreQrFragment.requireContext(), EmailInputActivity.class));
                break;

            case 8:
                // If "CONTACT" layout is clicked
                moreQrFragment.startActivity(new Intent(moreQrFragment.requireContext(), ContactInputActivity.class));
                break;

            // Index 9 and any value not listed above land here.
            default:
                // If "SMS" layout is clicked
                moreQrFragment.startActivity(new Intent(moreQrFragment.requireContext(), SmsInputActivity.class));
                break;
        }
    }
}
