package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * View binding of the generator fragment: a root, b buttonCreateAccount, c buttonGenerate,
 * d copyButton, e editTextAmount, f editTextLayoutAmount, g editTextLayoutNote, h editTextNote,
 * i layoutGenerate, j layoutIFSC, k layoutNoAccount, l scrollView, m textViewIFSC,
 * n textViewIFSCLabel, o textViewName, p textViewUPI, q textViewUPILabel, r userIdSpinner.
 */
public final class fc0 {
    public final View a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r;

    public fc0(View a, View b, View c, View d, View e, View f, View g, View h, View i, View j, View k, View l,
            View m, View n, View o, View p, View q, View r) {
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
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }
}
