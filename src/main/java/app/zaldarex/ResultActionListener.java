/*
 * Runs one of three actions on the generated QR screen, chosen by the action code. 0 closes the
 * screen, and 1 saves the shown QR bitmap as a JPEG in a subfolder of the public Downloads
 * directory. Any other value writes a PNG copy into the app cache and opens a share chooser with
 * that image and the QR text.
 */
package app.zaldarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prilenor.upiqrgenerator.qrcodescanner.GeneratedQrActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ResultActionListener implements View.OnClickListener {
    public final int action;
    public final GeneratedQrActivity activity;

    public ResultActionListener(GeneratedQrActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // uri stays null if writing the PNG or building the content URI throws; the share then
        // goes ahead with a null stream extra and only the text.
        Uri uri = null;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                Bitmap bitmap = ((BitmapDrawable) activity.binding.qrImage.getDrawable()).getBitmap();
                String storeLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File dir = new File(storeLocation, "UPI QR Generator");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The millisecond timestamp names each save, so repeated saves produce separate
                // files.
                String filename = System.currentTimeMillis() + ".jpg";
                File file = new File(dir, filename);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // Scanning the new file registers it with the media store, so gallery apps can
                    // list it.
                    MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                    Toast.makeText(activity, "Image saved to Downloads/UPI QR Generator/" + filename, Toast.LENGTH_LONG).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Failed to save image", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                activity.binding.qrImage.buildDrawingCache();
                Bitmap bm = activity.binding.qrImage.getDrawingCache();
                File imagesFile = new File(activity.getCacheDir(), "images");
                try {
                    imagesFile.mkdirs();
                    // The fixed name means each share overwrites the previous cached image.
                    File pngFile = new File(imagesFile, "/Generated QR.png");
                    try (FileOutputStream fos = new FileOutputStream(pngFile)) {
                        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    }
                    // The authority must match a FileProvider declared for this package; otherwise
                    // getUriForFile throws and the catch below handles it.
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", pngFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_TEXT, activity.qrText);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(Intent.createChooser(intent, "Share via"));
                return;
        }
    }
}
