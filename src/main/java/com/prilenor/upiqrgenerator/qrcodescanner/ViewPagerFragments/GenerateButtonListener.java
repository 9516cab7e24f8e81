/*
 * Handles the three buttons of a GeneratorFragment, chosen by the action code: 0 opens
 * MainActivity, 1 copies the shown UPI id, and any other value builds a UPI payment link. The
 * generate path reads the fragment's bound views and its isUpi and bankAccountNumber fields, and
 * stores the link in the fragment's upiQrContent. It puts a new entry at the head of the JSON
 * history list in the "scan_history" preferences. It then posts a LaunchRunnable that carries the
 * QRActivity intent 500 ms later, while a progress dialog is showing. The listener writes its
 * working values (clipboard, calendar, history list) into the fragment's public fields rather than
 * keeping them locally.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import helpers.LaunchRunnable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QRActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

import app.zaldarex.HistoryItem;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class GenerateButtonListener implements View.OnClickListener {
    public final int action;
    public final GeneratorFragment fragment;

    public GenerateButtonListener(GeneratorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), MainActivity.class));
                return;
            case 1:
                fragment.clipboardManager = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds the current text of textViewUPI under the label "result".
                ClipData clipData = ClipData.newPlainText("result", ((TextView) fragment.binding.textViewUPI).getText().toString());
                fragment.clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(fragment.requireContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                return;
            default:
                Intent intent = new Intent(fragment.requireContext(), QRActivity.class);
                // The check trims the amount, so whitespace-only input takes the error branch, but
                // the amount placed in the extras and in the link is the untrimmed text.
                if (!TextUtils.isEmpty(((TextInputEditText) fragment.binding.editTextAmount).getText().toString().trim())) {
                    intent.putExtra("name", ((TextView) fragment.binding.textViewName).getText().toString());
                    intent.putExtra("amount", ((TextInputEditText) fragment.binding.editTextAmount).getText().toString());
                    intent.putExtra("note", ((TextInputEditText) fragment.binding.editTextNote).getText().toString().trim());
                    String payeeId;
                    String payeeIdKey;
                    // UPI mode pays to the UPI id directly; otherwise the payee address is built
                    // from the account number and IFSC. The payee name and note are percent-encoded,
                    // so an '&' or '#' in them stays inside its own parameter.
                    if (fragment.isUpi) {
                        fragment.upiQrContent = new StringBuilder()
                                .append("upi://pay?pa=").append(((TextView) fragment.binding.textViewUPI).getText().toString())
                                .append("&pn=").append(Uri.encode(((TextView) fragment.binding.textViewName).getText().toString())).append("&am=")
                                .append(((TextInputEditText) fragment.binding.editTextAmount).getText().toString()).append("&tn=")
                                .append(Uri.encode(((TextInputEditText) fragment.binding.editTextNote).getText().toString().trim()))
                                .append("&cu=INR").toString();
                        payeeId = ((TextView) fragment.binding.textViewUPI).getText().toString();
                        payeeIdKey = "upiId";
                    } else {
                        fragment.upiQrContent = new StringBuilder()
                                .append("upi://pay?pa=").append(fragment.bankAccountNumber).append("@")
                                .append(((TextView) fragment.binding.textViewIFSC).getText().toString()).append(".ifsc.npci&pn=")
                                .append(Uri.encode(((TextView) fragment.binding.textViewName).getText().toString())).append("&am=")
                                .append(((TextInputEditText) fragment.binding.editTextAmount).getText().toString()).append("&tn=")
                                .append(Uri.encode(((TextInputEditText) fragment.binding.editTextNote).getText().toString().trim()))
                                .append("&cu=INR").toString();
                        // Only bank mode adds the account number; the payee id goes into the
                        // extras under "upiId" or "ifscCode", depending on the mode.
                        intent.putExtra("bankAccountNumber", fragment.bankAccountNumber);
                        payeeId = ((TextView) fragment.binding.textViewIFSC).getText().toString();
                        payeeIdKey = "ifscCode";
                    }
                    intent.putExtra(payeeIdKey, payeeId);
                    intent.putExtra("qrContent", fragment.upiQrContent);
                    intent.putExtra("isUpi", fragment.isUpi);
                    // isFromHistory is always false on this path.
                    intent.putExtra("isFromHistory", false);
                    // The user cannot cancel the progress dialog, and this method does not dismiss
                    // it.
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.setMessage("Loading...");
                    fragment.progressDialog.show();
                    // The same Calendar instant is used for both the date part and the time part
                    // of the stamp.
                    fragment.calendar = Calendar.getInstance();
                    // Medium date style and short time style in the default locale, joined by two
                    // spaces.
                    String date =
                            DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(fragment.calendar.getTime())
                            + "  "
                            + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(fragment.calendar.getTime());
                    String content = fragment.upiQrContent;
                    // This is the same "scan_history" store the history list is read from.
                    SharedPreferences historyPrefs = fragment.requireContext().getSharedPreferences("scan_history", Context.MODE_PRIVATE);
                    SharedPreferences.Editor historyPrefsEditor = historyPrefs.edit();
                    // A missing "history" key starts an empty list; otherwise the stored JSON
                    // array is parsed with HistoryFragment's list type, and the fragment's
                    // historyList is replaced in either case.
                    if (historyPrefs.getString("history", null) == null) {
                        fragment.historyList = new ArrayList<>();
                    } else {
                        String json = historyPrefs.getString("history", null);
                        Type type = new HistoryFragment.HistoryListType().getType();
                        fragment.historyList = fragment.gson.fromJson(json, type);
                    }
                    // The newest entry goes to index 0, with the link passed as three of its
                    // fields. Nothing checks for duplicates, so generating the same link twice
                    // stores two entries.
                    fragment.historyList.add(0, new HistoryItem(R.drawable.rupee_logo_dark, content, content, content, date, "UPI", true, fragment.isUpi));
                    // The whole list is serialized again and written; apply() updates the
                    // in-memory store at once and writes to disk in the background.
                    historyPrefsEditor.putString("history", fragment.gson.toJson(fragment.historyList));
                    historyPrefsEditor.apply();
                    // new Handler() is bound to the looper of the thread handling the click. The
                    // runnable gets this listener and the intent and runs about 500 ms after the
                    // history is saved.
                    new Handler().postDelayed(new LaunchRunnable(this, intent, 9), 500);

                } else {
                    ((TextInputLayout) fragment.binding.editTextLayoutAmount).setBoxStrokeColor(fragment.getResources().getColor(R.color.stroke_color_error));
                    ((TextInputEditText) fragment.binding.editTextAmount).setError("Enter amount");
                    // Focus moves to the amount field after it is marked with the error colour and
                    // message; nothing is saved or launched in this case.
                    fragment.binding.editTextAmount.requestFocus();
                    return;
                }
        }
    }
}
