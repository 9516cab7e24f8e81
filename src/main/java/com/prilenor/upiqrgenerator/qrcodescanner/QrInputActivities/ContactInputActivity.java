/*
 * Builds a vCard 3.0 text from the name, phone and e-mail fields. Only the name is required.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

/** A contact QR as a vCard. */
public class ContactInputActivity extends QrInputActivity {

    public ContactInputActivity() {
        super(R.layout.activity_contact_input, "CONTACT", R.drawable.contact);
    }

    @Override
    String buildContent() {
        String name = required(R.id.inputName);
        // An empty phone or e-mail still produces its TEL: or EMAIL: line, with no value after the
        // colon.
        return name == null ? null : "BEGIN:VCARD\nVERSION:3.0\nN:" + name + "\nTEL:" + text(R.id.inputPhone)
                + "\nEMAIL:" + text(R.id.inputEmail) + "\nEND:VCARD";
    }
}
