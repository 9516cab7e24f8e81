/*
 * Builds a MATMSG e-mail text from the recipient, subject and body fields. Only the recipient is
 * required.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

/** An e-mail QR: MATMSG:TO:<to>;SUB:<subject>;BODY:<body>;; */
public class EmailInputActivity extends QrInputActivity {

    public EmailInputActivity() {
        super(R.layout.activity_email_input, "EMAIL", R.drawable.email);
    }

    @Override
    String buildContent() {
        String to = required(R.id.inputEmail);
        // Each value is escaped, so a subject "Re: a;b" becomes "Re\: a\;b" and cannot end its
        // field early.
        return to == null ? null : "MATMSG:TO:" + escaped(to) + ";SUB:" + escaped(text(R.id.inputSubject))
                + ";BODY:" + escaped(text(R.id.inputBody)) + ";;";
    }
}
