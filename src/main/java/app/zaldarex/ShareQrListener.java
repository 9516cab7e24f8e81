/*
 * Shares the QR card of QRActivity as an image with a payment message. It renders the card to a
 * PNG in the app's cache directory and exposes that file through a FileProvider content URI. It
 * then opens a share chooser carrying the image together with text naming the amount, the payee
 * and an optional note.
 */
package app.zaldarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.prilenor.upiqrgenerator.qrcodescanner.QRActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareQrListener implements View.OnClickListener
{

    public final QRActivity activity;

    public final String note;

    public final String payeeName;

    public ShareQrListener(QRActivity activity, String note, String payeeName)
    {
        this.activity  = activity;
        this.note      = note;
        this.payeeName = payeeName;
    }

    @Override
    public final void onClick(View v)
    {
        // The joining word appears only with a note: amount 100, payee "Shop" and note "rent" give
        // "Scan to Pay 100 to Shop for rent", while an empty note ends the text at the payee.
        String append = (!TextUtils.isEmpty(note)) ? " for " : "";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri imageUri;
        // The drawing cache must be enabled and built before getDrawingCache returns the card's
        // current pixels.
        activity.binding.qrCard.setDrawingCacheEnabled(true);
        activity.binding.qrCard.buildDrawingCache();
        activity.binding.qrCard.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bm       = activity.binding.qrCard.getDrawingCache();
        File imagesFile = new File(activity.getCacheDir(), "images");
        imageUri        = null;
        try
        {
            imagesFile.mkdirs();
            // The fixed file name means each share overwrites the previous image.
            File file     = new File(imagesFile, "/Payment QR.png");
            try (FileOutputStream fos = new FileOutputStream(file))
            {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // The authority must match a FileProvider declared for this package with the
            // ".fileprovider" suffix, or getUriForFile throws; that or a write error leaves
            // imageUri null.
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        String msg = "Scan to Pay " + activity.binding.amountText.getText() + " to "
                     + payeeName + append + note
                     + "\n\nTo create payment request QR, \nDownload 'UPI QR Generator' now : "
                     + "https://play.google.com/store/apps/details?id=com.example.upiqrgenerator";
        // If imageUri stayed null, the stream extra is null and only the text carries content.
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
