/*
 * Groups the more-QR screen's root, clear control, scroll view and one layout per QR type, plus an
 * integer classId, all fixed at construction.
 */
package databinding;

import android.view.View;

/** View binding of the more-QR fragment, one field per view id; classId tells the layout. */
public final class MoreQrBinding {
    public final int classId;
    public final View root, clear, layoutContact, layoutContentFromClipboard, layoutEmail, layoutSms, layoutText,
            layoutWebsite, layoutWhatsapp, layoutWifi, scrollView;

    /**
     * classId is the last argument, after eleven View parameters in field order; since the Views
     * are interchangeable to the compiler, only the call site keeps them matched.
     */
    public MoreQrBinding(View root, View clear, View layoutContact, View layoutContentFromClipboard, View layoutEmail,
            View layoutSms, View layoutText, View layoutWebsite, View layoutWhatsapp, View layoutWifi, View scrollView,
            int classId) {
        this.classId = classId;
        this.root = root;
        this.clear = clear;
        this.layoutContact = layoutContact;
        this.layoutContentFromClipboard = layoutContentFromClipboard;
        this.layoutEmail = layoutEmail;
        this.layoutSms = layoutSms;
        this.layoutText = layoutText;
        this.layoutWebsite = layoutWebsite;
        this.layoutWhatsapp = layoutWhatsapp;
        this.layoutWifi = layoutWifi;
        this.scrollView = scrollView;
    }
}
