package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.prilenor.upiqrgenerator.qrcodescanner.GeneratedQrActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.HistoryFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.zaldarex.HistoryItem;

/**
 * A QR input screen: its generate button builds the content from the fields, saves a generated
 * history entry and opens GeneratedQrActivity, as the clipboard path does.
 */
public abstract class QrInputActivity extends AppCompatActivity {
    private final int layoutId;
    private final String resultType;
    private final int iconRes;

    QrInputActivity(int layoutId, String resultType, int iconRes) {
        this.layoutId = layoutId;
        this.resultType = resultType;
        this.iconRes = iconRes;
    }

    /** The QR content of the fields, or null when a required field is empty. */
    abstract String buildContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        findViewById(R.id.buttonGenerate).setOnClickListener(v -> generate());
    }

    final void generate() {
        String content = buildContent();
        if (content == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        String dateAndTime = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(now.getTime())
                + "  " + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(now.getTime());
        SharedPreferences preferences = getSharedPreferences("scan_history", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("history", null);
        ArrayList<HistoryItem> history = json == null ? new ArrayList<>()
                : gson.fromJson(json, new HistoryFragment.HistoryListType().getType());
        history.add(0, new HistoryItem(iconRes, content, content, content, dateAndTime, resultType, true, false));
        preferences.edit().putString("history", gson.toJson(history)).apply();

        Intent intent = new Intent(this, GeneratedQrActivity.class);
        intent.putExtra("full_result", content);
        intent.putExtra("result_type", resultType);
        intent.putExtra("date_and_time", dateAndTime);
        startActivity(intent);
    }

    /** The field's trimmed text, or null with an error shown when it is empty. */
    final String required(int id) {
        EditText field = findViewById(id);
        String text = field.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            field.setError("Required");
            return null;
        }
        return text;
    }

    final String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** The value with each \ ; , : and " escaped by a backslash, as the WIFI: and MATMSG: formats need. */
    static String escaped(String value) {
        return value.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }
}
