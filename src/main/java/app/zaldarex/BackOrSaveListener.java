/*
 * Handles two buttons of QRActivity, chosen by the action code: 0 goes back, and any other code
 * saves the QR card. Saving renders the card to a bitmap and writes it as a JPEG into a folder
 * under the public Downloads directory. The file is then passed to the media scanner, and a toast
 * reports the file name or the failure.
 */
package app.zaldarex;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.prilenor.upiqrgenerator.qrcodescanner.QRActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BackOrSaveListener implements View.OnClickListener
{

    public final QRActivity activity;

    public final int action;

    public BackOrSaveListener(QRActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Action 0 navigates back; any other action saves the QR card to Downloads.
        switch (action)
        {
            case 0:
            {
                this.activity.onBackPressed();
                break;
            }

            default:
            {
                // The drawing cache is enabled and built before getDrawingCache, so the bitmap
                // holds the card as currently drawn.
                activity.binding.qrCard.setDrawingCacheEnabled(true);
                activity.binding.qrCard.buildDrawingCache();
                activity.binding.qrCard.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                Bitmap bm = activity.binding.qrCard.getDrawingCache();
                String storeLocation = Environment.getExternalStoragePublicDirectory(
                                                       Environment.DIRECTORY_DOWNLOADS)
                                                   .toString();
                File dir          = new File(storeLocation, "UPI QR Generator");
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream throws the IOException handled below.
                if (!dir.exists()) dir.mkdirs();
                // A millisecond timestamp gives each save its own file name unless two saves land
                // in the same millisecond.
                String filename = System.currentTimeMillis() + ".jpg";
                File file       = new File(dir, filename);
                try (FileOutputStream fos = new FileOutputStream(file))
                {
                    // Quality 100 is the highest JPEG setting.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // Scanning registers the new file with the media store so gallery apps can
                    // list it.
                    MediaScannerConnection.scanFile(activity, new String[] {file.getAbsolutePath()},
                                                    null, null
                    );
                    Toast.makeText(
                                 activity, "Image saved to Downloads/UPI QR Generator/" + filename,
                                 Toast.LENGTH_LONG
                    )
                         .show();
                } catch (IOException e)
                {
                    e.printStackTrace();
                    Toast.makeText(activity, "Failed to save image", Toast.LENGTH_SHORT)
                         .show();
                }
                break;
            }
        }
    }
}
