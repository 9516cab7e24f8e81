package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Index 0 turns the torch off when torchOn is set and on otherwise; any other index opens the
 * gallery picker.
 */
public final class ScannerClickListener  implements View.OnClickListener {
    public final int index;
    public final ScannerFragment scanner;

    public ScannerClickListener(ScannerFragment scanner, int index) {
        this.index = index;
        this.scanner = scanner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Switch the barcode view depending on the fragment's current state
                if (scanner.torchOn) ((DecoratedBarcodeView)(scanner.binding.scannerView)).setTorchOff();
                else ((DecoratedBarcodeView)(scanner.binding.scannerView)).setTorchOn();
                break;
            default:
                // Pick an image from the gallery
                Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back to this fragment's activity result tagged with
                // pickImageRequestCode, which the result handler must match.
                scanner.startActivityForResult(pickPhotoIntent, scanner.pickImageRequestCode);
                break;
        }
    }

}
