/*
 * Shows a payment QR for the qrContent extra, together with the payee name, amount, note and
 * either a UPI id or an account number with IFSC. These details come from separate extras, or,
 * when isFromHistory is set, from the pn, am, tn and pa query parameters of the content URI. The
 * image comes from GeneratedQrActivity.qrBitmap. Back and save use BackOrSaveListener, and share
 * uses ShareQrListener with the note and name.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.WriterException;

import app.zaldarex.BackOrSaveListener;
import app.zaldarex.ShareQrListener;

/**
 * The payment QR on a card with payee, amount, note and the UPI id or account number and IFSC.
 * Opened from the history, it reads these back from the upi:// content.
 */
public class QRActivity extends AppCompatActivity {
    public Binding binding;

    /** The views of activity_qr; qrCard is what save and share render. */
    public static final class Binding {
        public final View qrCard;
        public final ImageView qrImage;
        public final TextView nameText, amountText, noteText, idText, ifscText;

        Binding(AppCompatActivity activity) {
            qrCard = activity.findViewById(R.id.qrCard);
            qrImage = activity.findViewById(R.id.qrImage);
            nameText = activity.findViewById(R.id.nameText);
            amountText = activity.findViewById(R.id.amountText);
            noteText = activity.findViewById(R.id.noteText);
            idText = activity.findViewById(R.id.idText);
            ifscText = activity.findViewById(R.id.ifscText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        binding = new Binding(this);
        Intent intent = getIntent();
        String content = intent.getStringExtra("qrContent");
        // isUpi defaults to true, so a caller that omits it gets the UPI layout with the IFSC line
        // hidden.
        boolean isUpi = intent.getBooleanExtra("isUpi", true);
        String name = intent.getStringExtra("name");
        String amount = intent.getStringExtra("amount");
        String note = intent.getStringExtra("note");
        String id = isUpi ? intent.getStringExtra("upiId") : intent.getStringExtra("bankAccountNumber");
        String ifsc = intent.getStringExtra("ifscCode");
        if (intent.getBooleanExtra("isFromHistory", false)) {
            // A bank payee address has the form <account>@<IFSC>.ifsc.npci.
            Uri uri = Uri.parse(content);
            name = uri.getQueryParameter("pn");
            amount = uri.getQueryParameter("am");
            note = uri.getQueryParameter("tn");
            id = uri.getQueryParameter("pa");
            if (!isUpi) {
                ifsc = id.substring(id.indexOf('@') + 1, id.indexOf(".ifsc.npci"));
                id = id.substring(0, id.indexOf('@'));
            }
        }
        binding.nameText.setText(name);
        binding.amountText.setText(amount);
        binding.noteText.setText(note);
        binding.idText.setText((isUpi ? "UPI Id : " : "A/c No. : ") + id);
        // The IFSC text is set even for UPI, where ifsc may be null and read "IFSC : null", but
        // the next line hides the view in that case.
        binding.ifscText.setText("IFSC : " + ifsc);
        binding.ifscText.setVisibility(isUpi ? View.GONE : View.VISIBLE);
        try {
            binding.qrImage.setImageBitmap(GeneratedQrActivity.qrBitmap(content));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        findViewById(R.id.buttonBack).setOnClickListener(new BackOrSaveListener(this, 0));
        findViewById(R.id.buttonSave).setOnClickListener(new BackOrSaveListener(this, 1));
        findViewById(R.id.buttonShare).setOnClickListener(new ShareQrListener(this, note, name));
    }
}
