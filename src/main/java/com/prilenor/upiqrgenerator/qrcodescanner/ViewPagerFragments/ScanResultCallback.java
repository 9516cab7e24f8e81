/*
 * Receives each decoded barcode from the journeyapps scanner, vibrates, stamps the time into the
 * fragment, has ScannerFragment parse and save the result, then opens ScanResultActivity. The
 * extras are read from the fragment's fields only after parseResult and saveToHistory have run.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.content.Intent;
import android.os.Vibrator;

import com.prilenor.upiqrgenerator.qrcodescanner.ScanResultActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

public final class ScanResultCallback implements BarcodeCallback {
    public final ScannerFragment scanner;
    public final Vibrator vibrator;

    public ScanResultCallback(ScannerFragment scanner, Vibrator vibrator) {
        this.scanner = scanner;
        this.vibrator = vibrator;
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        // Vibrates for 100 milliseconds as feedback for a successful decode.
        vibrator.vibrate(100);

        // Getting current time
        scanner.scanTime = Calendar.getInstance();

        // Getting the date and time
        scanner.dateAndTime = new StringBuilder()
                .append(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(scanner.scanTime.getTime()))
                .append("  ")
                .append(DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(scanner.scanTime.getTime()))
                .toString();

        // Recording the result
        scanner.parseResult(result.getResult());

        // Adding to scanning history
        scanner.saveToHistory();

        // Starting result activity
        Intent intent = new Intent(scanner.requireActivity(), ScanResultActivity.class);
        intent.putExtra("display_result", scanner.displayResult);
        intent.putExtra("full_result", scanner.fullResult);
        // The format comes from the raw ZXing result, not from a fragment field, so it is the
        // decoder's name for the symbology.
        intent.putExtra("code_format", result.getResult().getBarcodeFormat().toString());
        intent.putExtra("result_type", scanner.resultType);
        // Same date layout as the clipboard path in MoreQrClickListener: medium date, two spaces,
        // short time.
        intent.putExtra("date_and_time", scanner.dateAndTime);
        scanner.startActivity(intent);
    }
}
