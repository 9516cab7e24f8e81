/*
 * Builds the chat link from two fields: every non-digit is stripped from the number, so +91
 * 98765-43210 becomes 919876543210, and Uri.encode percent-encodes the message so spaces or
 * ampersands cannot break the query; a null number gives null.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import android.net.Uri;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

/** A WhatsApp chat link: https://wa.me/<digits of the number>?text=<message>. */
public class WhatsappInputActivity extends QrInputActivity {

    public WhatsappInputActivity() {
        super(R.layout.activity_whatsapp_input, "WHATSAPP", R.drawable.whatsapp);
    }

    @Override
    String buildContent() {
        String number = required(R.id.inputNumber);
        return number == null ? null : "https://wa.me/" + number.replaceAll("\\D", "") + "?text=" + Uri.encode(text(R.id.inputMessage));
    }
}
