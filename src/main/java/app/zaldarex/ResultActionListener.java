package app.zaldarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prilenor.upiqrgenerator.qrcodescanner.GeneratedQrActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ResultActionListener implements View.OnClickListener {
    public final int action;
    public final GeneratedQrActivity activity;

    public ResultActionListener(GeneratedQrActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        GeneratedQrActivity generatedQrActivity = this.activity;
        Uri uri = null;
        switch (i) {
            case 0:
                generatedQrActivity.finish();
                return;
            case 1:
                Bitmap resource = ((BitmapDrawable) ((ImageView) generatedQrActivity.binding.qrImage).getDrawable()).getBitmap();
                String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File file2 = new File(file, "UPI QR Generator");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                String str = System.currentTimeMillis() + ".jpg";
                File file3 = new File(file2, str);
                try (FileOutputStream fileOutputStream = new FileOutputStream(file3)) {
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    MediaScannerConnection.scanFile(generatedQrActivity, new String[]{file3.getAbsolutePath()}, null, null);
                    Toast.makeText(generatedQrActivity, "Image saved to Downloads/UPI QR Generator/" + str, 1).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(generatedQrActivity, "Failed to save image", 0).show();
                    return;
                }
            default:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                ((ImageView) generatedQrActivity.binding.qrImage).buildDrawingCache();
                Bitmap drawingCache = ((ImageView) generatedQrActivity.binding.qrImage).getDrawingCache();
                File file4 = new File(generatedQrActivity.getCacheDir(), "images");
                try {
                    file4.mkdirs();
                    File file5 = new File(file4, "/Generated QR.png");
                    try (FileOutputStream fileOutputStream2 = new FileOutputStream(file5)) {
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                        fileOutputStream2.flush();
                    }
                    uri = FileProvider.getUriForFile(generatedQrActivity, generatedQrActivity.getPackageName() + ".fileprovider", file5);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", generatedQrActivity.qrText);
                intent.setFlags(268435456);
                generatedQrActivity.startActivity(Intent.createChooser(intent, "Share via"));
                return;
        }
    }
}
