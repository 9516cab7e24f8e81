package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/** Keeps the scanner's torchOn flag equal to the torch state, which the flashlight button reads. */
public final class TorchListenerAdapter implements DecoratedBarcodeView.TorchListener {
    public final int kind;
    public final ScannerFragment scanner;

    public TorchListenerAdapter(int kind, ScannerFragment scanner) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final void onTorchOn() {
        scanner.torchOn = true;
    }

    @Override
    public final void onTorchOff() {
        scanner.torchOn = false;
    }
}
