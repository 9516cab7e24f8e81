/*
 * Dispatches clicks on the scan result screen by action code: 0 closes it, 1 opens
 * GeneratedQrActivity with the scan's details, 2 copies the result text, 3 opens a web search for
 * it, and 4 opens the scanned string as a link. When no app can handle that link, it reuses the
 * activity's alertDialog and wires its two buttons to new listeners with codes 5 and 6. Both of
 * those codes dismiss the dialog.
 */
package app.zaldarex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilenor.upiqrgenerator.qrcodescanner.GeneratedQrActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;
import com.prilenor.upiqrgenerator.qrcodescanner.ScanResultActivity;

public final class ScanResultClickListener implements View.OnClickListener
{

    public final ScanResultActivity activity;

    public final int action;

    public ScanResultClickListener(ScanResultActivity activity, int action)
    {
        this.action   = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.action)
        {
            case 0:
            {
                this.activity.finish();
                break;
            }

            case 1:
            {
                // The scan's result, format, time and type travel as string-keyed extras to the
                // new activity.
                Intent intent = new Intent(this.activity, GeneratedQrActivity.class);
                intent.putExtra("full_result", this.activity.fullResult);
                intent.putExtra("code_format", this.activity.codeFormat);
                intent.putExtra("date_and_time", this.activity.dateAndTime);
                intent.putExtra("result_type", this.activity.resultType);
                this.activity.startActivity(intent);
                break;
            }

            // The copied text is what resultText currently shows, not fullResult, under the clip
            // label "result".
            case 2:
            {
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("result", activity.binding.resultText.getText().toString()));
                Toast.makeText(activity, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                break;
            }

            case 3:
            {
                // Uri.encode escapes spaces and reserved characters so the text forms one query
                // value, e.g. "a b&c" becomes "a%20b%26c".
                String url           = "https://www.google.com/search?q="
                                       + Uri.encode(activity.binding.resultText.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                break;
            }

            case 4:
            {
                // Opens the scanned UPI link, or explains that no app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                                           Uri.parse(this.activity.fullResult));
                // resolveActivity returns null when no installed app accepts the intent; starting
                // it anyway would throw ActivityNotFoundException.
                if (intent.resolveActivity(this.activity.getPackageManager()) != null)
                    this.activity.startActivity(intent);
                else
                {
                    // With cancelling off, the dialog can be closed only through its buttons.
                    activity.alertDialog.setCancelable(false);
                    activity.alertDialog.setCanceledOnTouchOutside(false);
                    ((TextView) activity.alertDialog.findViewById(R.id.title)).setText("No UPI app found");
                    ((TextView) activity.alertDialog.findViewById(R.id.message))
                            .setText("No UPI supporting apps found in your device. Try installing an UPI supporting app first.");
                    ((TextView) activity.alertDialog.findViewById(R.id.negativeButton)).setText("");
                    ((TextView) activity.alertDialog.findViewById(R.id.positiveButton)).setText("OK");
                    // Both buttons get listeners whose codes fall into the dismiss branch below.
                    activity.alertDialog.findViewById(R.id.negativeButton)
                         .setOnClickListener(new ScanResultClickListener(activity, 5));
                    activity.alertDialog.findViewById(R.id.positiveButton)
                         .setOnClickListener(new ScanResultClickListener(activity, 6));
                    activity.alertDialog.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    activity.alertDialog.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE);
                    activity.alertDialog.show();
                }
                break;
            }

            // Code 5, code 6 and any other unlisted code dismiss the shared dialog.
            case 5:
            default:
            {
                this.activity.alertDialog.dismiss();
                break;
            }
        }
    }
}
