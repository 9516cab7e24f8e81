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

/**
 * One listener class serves three buttons; action picks the branch: 0 opens MainActivity, 1 copies
 * text, any other value builds the payment QR.
 */
public final class GenerateButtonListener implements View.OnClickListener {
    public final int action;
    public final GeneratorFragment fragment;

    public GenerateButtonListener(GeneratorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GeneratorFragment generateFragment = this.fragment;
        // An action outside 0 and 1 falls to default, so new codes must be handled before it.
        switch (this.action) {
            case 0:
                generateFragment.startActivity(new Intent(generateFragment.requireContext(), MainActivity.class));
                return;
            case 1:
                // The clipboard service is looked up on every copy and kept on the fragment.
                generateFragment.clipboardManager = (ClipboardManager) generateFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("result", ((TextView) generateFragment.binding.p).getText().toString());
                generateFragment.clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(generateFragment.requireContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                return;
            default:
                Intent intent = new Intent(generateFragment.requireContext(), QRActivity.class);
                // The amount is required; a whitespace-only amount counts as empty because of
                // trim(), but the untrimmed text is what gets passed on.
                if (!TextUtils.isEmpty(((TextInputEditText) generateFragment.binding.e).getText().toString().trim())) {
                    intent.putExtra("name", ((TextView) generateFragment.binding.o).getText().toString());
                    intent.putExtra("amount", ((TextInputEditText) generateFragment.binding.e).getText().toString());
                    intent.putExtra("note", ((TextInputEditText) generateFragment.binding.h).getText().toString().trim());
                    String payEeId;
                    String payEeId2;
                    // UPI mode pays to the UPI id directly; otherwise the payee address is built
                    // from the account number and IFSC. The payee name and note are percent-encoded,
                    // so an '&' or '#' in them stays inside its own parameter.
                    if (generateFragment.isUpi) {
                        StringBuilder append = new StringBuilder()
                                .append("upi://pay?pa=").append(((TextView) generateFragment.binding.p).getText().toString())
                                .append("&pn=").append(Uri.encode(((TextView) generateFragment.binding.o).getText().toString())).append("&am=")
                                .append(((TextInputEditText) generateFragment.binding.e).getText().toString()).append("&tn=")
                                .append(Uri.encode(((TextInputEditText) generateFragment.binding.h).getText().toString().trim()))
                                .append("&cu=INR");
                        generateFragment.upiQrContent = append.toString();
                        payEeId = ((TextView) generateFragment.binding.p).getText().toString();
                        // The extra key depends on the mode, so the receiver reads either "upiId"
                        // or "ifscCode", never both.
                        payEeId2 = "upiId";
                    } else {
                        // Bank mode address has the form <account>@<IFSC>.ifsc.npci, followed by
                        // the same pn, am, tn and cu parameters as UPI mode.
                        StringBuilder append2 = new StringBuilder()
                                .append("upi://pay?pa=").append(generateFragment.bankAccountNumber).append("@")
                                .append(((TextView) generateFragment.binding.m).getText().toString()).append(".ifsc.npci&pn=")
                                .append(Uri.encode(((TextView) generateFragment.binding.o).getText().toString())).append("&am=")
                                .append(((TextInputEditText) generateFragment.binding.e).getText().toString()).append("&tn=")
                                .append(Uri.encode(((TextInputEditText) generateFragment.binding.h).getText().toString().trim()))
                                .append("&cu=INR");
                        generateFragment.upiQrContent = append2.toString();
                        intent.putExtra("bankAccountNumber", generateFragment.bankAccountNumber);
                        payEeId = ((TextView) generateFragment.binding.m).getText().toString();
                        payEeId2 = "ifscCode";
                    }
                    intent.putExtra(payEeId2, payEeId);
                    intent.putExtra("qrContent", generateFragment.upiQrContent);
                    intent.putExtra("isUpi", generateFragment.isUpi);
                    intent.putExtra("isFromHistory", false);
                    // The dialog is shown before the delayed launch and cannot be dismissed by the
                    // user meanwhile.
                    generateFragment.progressDialog.setCancelable(false);
                    generateFragment.progressDialog.setMessage("Loading...");
                    generateFragment.progressDialog.show();
                    generateFragment.calendar = Calendar.getInstance();
                    // Medium date style (2) and short time style (3) in the default locale, joined
                    // by two spaces.
                    String date =
                            DateFormat.getDateInstance(2, Locale.getDefault()).format(generateFragment.calendar.getTime())
                            + "  "
                            + DateFormat.getTimeInstance(3, Locale.getDefault()).format(generateFragment.calendar.getTime());
                    String content = generateFragment.upiQrContent;
                    // Mode 0 is MODE_PRIVATE; this is the same "scan_history" store the history
                    // list is read from.
                    SharedPreferences historyPrefs = generateFragment.requireContext().getSharedPreferences("scan_history", 0);
                    SharedPreferences.Editor historyPrefsEditor = historyPrefs.edit();
                    // No stored history yet starts a fresh list instead of parsing null.
                    if (historyPrefs.getString("history", null) == null) {
                        generateFragment.historyList = new ArrayList<>();
                    } else {
                        String json = historyPrefs.getString("history", null);
                        // The TypeToken subclass supplies the element type so entries come back as
                        // HistoryItem.
                        Type type = new GeneratorFragment$6().getType();
                        generateFragment.historyList = (ArrayList<HistoryItem>) generateFragment.jsonHelper.fromJson(json, type);
                    }
                    // Insert at index 0 so the newest entry comes first; content fills all three
                    // text slots.
                    generateFragment.historyList.add(0, new HistoryItem(R.drawable.rupee_logo_dark, content, content, content, date, "UPI", true, generateFragment.isUpi));
                    historyPrefsEditor.putString("history", generateFragment.jsonHelper.toJson(generateFragment.historyList));
                    historyPrefsEditor.apply();
                    // Launch is deferred 500 ms, after the history write has been queued by
                    // apply().
                    new Handler().postDelayed(new LaunchRunnable(this, intent, 9), 500);

                } else {
                    ((TextInputLayout) generateFragment.binding.f).setBoxStrokeColor(generateFragment.getResources().getColor(R.color.stroke_color_error));
                    ((TextInputEditText) generateFragment.binding.e).setError("Enter amount");
                    ((TextInputEditText) generateFragment.binding.e).requestFocus();
                    return;
                }
        }
    }
}
