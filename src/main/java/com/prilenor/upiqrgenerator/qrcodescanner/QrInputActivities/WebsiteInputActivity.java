/*
 * Passes its layout, label and icon to the base screen and uses the URL field as the content, with
 * no scheme added or checked; a null from required passes through.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

/** A website QR: the URL as entered. */
public class WebsiteInputActivity extends QrInputActivity {

    public WebsiteInputActivity() {
        super(R.layout.activity_website_input, "WEBSITE", R.drawable.website);
    }

    @Override
    String buildContent() {
        return required(R.id.inputUrl);
    }
}
