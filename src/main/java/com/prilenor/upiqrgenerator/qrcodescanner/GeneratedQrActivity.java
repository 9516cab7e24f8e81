/*
 * Shows a QR image built from the full_result extra, next to that text, its result type and its
 * date. The back, save and share buttons each get a ResultActionListener with its own action
 * number. qrBitmap is shared, and QRActivity draws its payment code with it too.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.zaldarex.ResultActionListener;

/** The QR code of full_result, with its text, type and date. */
public class GeneratedQrActivity extends AppCompatActivity {
    public Binding binding;
    public String qrText;

    /** The views of activity_generated_qr. */
    public static final class Binding {
        public final ImageView qrImage;

        Binding(AppCompatActivity activity) {
            qrImage = activity.findViewById(R.id.qrImage);
        }
    }

    /** The 512px QR of text; UTF-8 only where ISO-8859-1 can't hold it, as its ECI header takes room. */
    static Bitmap qrBitmap(String text) throws WriterException {
        // For example, "café" fits ISO-8859-1 and is encoded with no hints, while "₹100" does not
        // fit and gets the UTF-8 character set hint.
        return new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 512, 512,
                StandardCharsets.ISO_8859_1.newEncoder().canEncode(text) ? null : Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generated_qr);
        binding = new Binding(this);
        qrText = getIntent().getStringExtra("full_result");
        ((TextView) findViewById(R.id.textContent)).setText(qrText);
        ((TextView) findViewById(R.id.textType)).setText(getIntent().getStringExtra("result_type"));
        ((TextView) findViewById(R.id.textDate)).setText(getIntent().getStringExtra("date_and_time"));
        try {
            binding.qrImage.setImageBitmap(qrBitmap(qrText));
        } catch (WriterException e) {
            // A failed encoding only prints the trace, so the text views still show and the image
            // stays unset.
            e.printStackTrace();
        }
        // The numbers 0, 1 and 2 tell ResultActionListener which of the three buttons it is
        // serving.
        findViewById(R.id.buttonBack).setOnClickListener(new ResultActionListener(this, 0));
        findViewById(R.id.buttonSave).setOnClickListener(new ResultActionListener(this, 1));
        findViewById(R.id.buttonShare).setOnClickListener(new ResultActionListener(this, 2));
    }
}
