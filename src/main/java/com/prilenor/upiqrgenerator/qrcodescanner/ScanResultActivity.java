/*
 * Shows a scan handed over in intent extras: the display text, type, format and date go to their
 * views, while the raw values stay in public fields beside a prepared dialog. Five buttons get the
 * same listener class with this activity and an index from 0 to 4, so each listener can reach
 * those fields and the dialog.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaldarex.ScanResultClickListener;

/** Shows a scan's result, type, format and date, with its actions. */
public class ScanResultActivity extends AppCompatActivity {
    public Binding binding;
    public String fullResult, codeFormat, dateAndTime, resultType;
    public Dialog alertDialog;

    /** The views of activity_scan_result. */
    public static final class Binding {
        public final TextView resultText;

        Binding(AppCompatActivity activity) {
            resultText = activity.findViewById(R.id.resultText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        binding = new Binding(this);
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the sender left out, so each field may be
        // null; the shown text comes from display_result, which can differ from full_result.
        fullResult = intent.getStringExtra("full_result");
        codeFormat = intent.getStringExtra("code_format");
        dateAndTime = intent.getStringExtra("date_and_time");
        resultType = intent.getStringExtra("result_type");
        binding.resultText.setText(intent.getStringExtra("display_result"));
        ((TextView) findViewById(R.id.textType)).setText(resultType);
        ((TextView) findViewById(R.id.textFormat)).setText(codeFormat);
        ((TextView) findViewById(R.id.textDate)).setText(dateAndTime);

        alertDialog = new Dialog(this);
        // A transparent window background lets only the custom layout's own shapes show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.custom_alert_dialog);

        findViewById(R.id.buttonBack).setOnClickListener(new ScanResultClickListener(this, 0));
        findViewById(R.id.buttonShowQr).setOnClickListener(new ScanResultClickListener(this, 1));
        findViewById(R.id.buttonCopy).setOnClickListener(new ScanResultClickListener(this, 2));
        findViewById(R.id.buttonSearch).setOnClickListener(new ScanResultClickListener(this, 3));
        View pay = findViewById(R.id.buttonPay);
        pay.setOnClickListener(new ScanResultClickListener(this, 4));
        pay.setVisibility(fullResult != null && fullResult.startsWith("upi://") ? View.VISIBLE : View.GONE);
    }
}
