package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.zaldarex.HistoryItem;

/**
 * Subclassing records ArrayList<HistoryItem> as the generic superclass, which erasure would
 * otherwise lose at runtime.
 */
class ScannerFragment$5 extends TypeToken<ArrayList<HistoryItem>> {
    public ScannerFragment$5() {}
}
