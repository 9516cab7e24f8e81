/*
 * Passes its layout, label and icon to the base input screen; when required yields null for the
 * number, the message is never read and null is returned.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

/** An SMS QR: SMSTO:<number>:<message>. */
public class SmsInputActivity extends QrInputActivity {

    public SmsInputActivity() {
        super(R.layout.activity_sms_input, "SMS", R.drawable.sms);
    }

    @Override
    String buildContent() {
        String number = required(R.id.inputNumber);
        return number == null ? null : "SMSTO:" + number + ":" + text(R.id.inputMessage);
    }
}
