/*
 * Passes its layout, label and icon to the base screen; the content is the text field exactly as
 * required returns it, null included.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

/** A plain text QR. */
public class TextInputActivity extends QrInputActivity {

    public TextInputActivity() {
        super(R.layout.activity_text_input, "TEXT", R.drawable.barcode);
    }

    @Override
    String buildContent() {
        return required(R.id.inputText);
    }
}
