package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * View binding of the more-QR fragment: b root, c clear, d layoutContact,
 * e layoutContentFromClipboard, f layoutEmail, g layoutSms, h layoutText, i layoutWebsite,
 * j layoutWhatsapp, k layoutWifi, l scrollView; a is the binding's class id.
 */
public final class p8 {
    public final int a;
    public final View b, c, d, e, f, g, h, i, j, k, l;

    public p8(View b, View c, View d, View e, View f, View g, View h, View i, View j, View k, View l, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
