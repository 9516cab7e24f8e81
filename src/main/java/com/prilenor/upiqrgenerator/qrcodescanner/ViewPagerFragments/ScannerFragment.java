/*
 * Scans barcodes and QR codes two ways: live from the camera through DecoratedBarcodeView, whose
 * continuous results go to ScanResultCallback, and from still images. A still image comes from a
 * picker result under code 199 or from an ACTION_SEND share, is cropped in UCropActivity by
 * startCrop, and is decoded with MultiFormatReader in onActivityResult. parseResult fills the
 * shared result fields, then saveToHistory and the ScanResultActivity intent read them, so
 * parseResult must run first and dateAndTime must already be set. History is a newest-first JSON
 * list stored under "history" in the "scan_history" preferences.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.BinaryBitmap;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.prilenor.upiqrgenerator.qrcodescanner.R;
import com.prilenor.upiqrgenerator.qrcodescanner.ScanResultActivity;
import com.yalantis.ucrop.UCropActivity;

import com.google.zxing.client.result.ParsedResult;

import crop.CropOptions;

import databinding.ScanHistoryBinding;

import com.google.zxing.NotFoundException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;

import app.zaldarex.HistoryItem;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import com.google.gson.Gson;

import androidx.viewbinding.ViewBindings;

/**
 * This Fragment exhibits real-time scanning functionality,
 * utilizing the device's camera
 * to scan barcodes and QR Codes.
 * Upon successful detection and decoding,
 * it triggers the launch of the {@link ScanResultActivity}
 * to present the scanning outcome.
 */
public class ScannerFragment extends Fragment {
    /**
     * Set only in onCreateView; the lifecycle methods dereference it, so they depend on
     * onCreateView having returned normally.
     */
    public ScanHistoryBinding binding;
    /**
     * onActivityResult treats a successful result under this code as a picked image and passes its
     * data URI to startCrop.
     */
    public final int pickImageRequestCode = 199;
    /**
     * Describe only the most recent scan and are overwritten by each one. parseResult sets all of
     * these except dateAndTime, which onActivityResult sets before calling it.
     */
    public String fullResult, displayResult, primaryValue, dateAndTime, resultType;
    /**
     * Timestamp of the latest image scan, formatted into dateAndTime.
     */
    public Calendar scanTime;
    /**
     * Drawable resource ID stored with the history entry; parseResult resets it to the barcode
     * icon on every call.
     */
    public int resultIconRes;
    /**
     * Raw list of HistoryItem, newest first. saveToHistory reloads it from preferences on every
     * save, so it is not a cache of earlier state.
     */
    public ArrayList scanHistory;
    public boolean torchOn = false;
    /**
     * Stops a shared image from being cropped a second time when the view is rebuilt but this
     * fragment instance is kept.
     */
    public boolean sharedImageHandled = false;

    /**
     * Pauses the camera and switches the torch off so neither stays active while the fragment is
     * not in the foreground; onResume restarts only the camera, not the torch.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ((DecoratedBarcodeView) binding.scannerView).pause();
        ((DecoratedBarcodeView) binding.scannerView).setTorchOff();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((DecoratedBarcodeView) binding.scannerView).resume();
    }

    /**
     * Repeats the onPause steps, so the camera and torch are also off once the fragment stops.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ((DecoratedBarcodeView) binding.scannerView).pause();
        ((DecoratedBarcodeView) binding.scannerView).setTorchOff();
    }

    public final void parseResult(Result rawResult) {
        // Reset first so an icon from the previous scan never carries over; branches without their
        // own icon keep this one.
        resultIconRes = R.drawable.barcode;
        // the first parser that recognises the content wins, plain text otherwise
        ParsedResult result = ResultParser.parseResult(rawResult);
        // The raw decoded text, which the overrides below leave unchanged.
        fullResult = rawResult.getText();
        // The enum constant's name as a string, later saved to history and sent as "result_type".
        resultType = result.getType().toString();
        // The case numbers are ordinals of ParsedResultType, so reordering that enum silently
        // changes which branch runs. Types with no case show the parsed result's display text.
        switch (result.getType().ordinal()) {
            case 8: {
                final CalendarParsedResult cal = (CalendarParsedResult) result;
                resultIconRes = R.drawable.calender;
                primaryValue = cal.getSummary();
                displayResult = cal.getDisplayResult();
                break;
            }
            case 0: {
                final AddressBookParsedResult contact = (AddressBookParsedResult) result;
                resultIconRes = R.drawable.contact;
                primaryValue = contact.getNames()[0];
                displayResult = contact.getDisplayResult();
                break;
            }
            case 1:
                final EmailAddressParsedResult email = (EmailAddressParsedResult) result;
                resultIconRes = R.drawable.email;
                String[] toNumbers = email.getTos();
                // A null or empty recipient list leaves primaryValue null instead of indexing past
                // the end.
                primaryValue = toNumbers == null || toNumbers.length == 0 ? null : toNumbers[0];
                displayResult = email.getDisplayResult();
                break;
            case 5: {
                final GeoParsedResult geo = (GeoParsedResult) result;
                resultIconRes = R.drawable.location;
                // Joins the coordinates as text; a latitude of 12.5 and a longitude of 77.25 give
                // "12.5, 77.25".
                primaryValue = geo.getLatitude() + ", " + geo.getLongitude();
                displayResult = geo.getDisplayResult();
                break;
            }
            case 6: {
                final TelParsedResult tel = (TelParsedResult) result;
                resultIconRes = R.drawable.dial;
                primaryValue = tel.getNumber();
                displayResult = tel.getDisplayResult();
                break;
            }
            case 7: {
                final SMSParsedResult sms = (SMSParsedResult) result;
                resultIconRes = R.drawable.sms;
                primaryValue = sms.getNumbers()[0];
                displayResult = sms.getDisplayResult();
                break;
            }
            case 9: {
                final WifiParsedResult wifi = (WifiParsedResult) result;
                resultIconRes = R.drawable.wifi;
                primaryValue = wifi.getSsid();
                displayResult = wifi.getDisplayResult();
                break;
            }
            case 4: {
                final TextParsedResult text = (TextParsedResult) result;
                resultIconRes = R.drawable.barcode;
                // For plain text the short value and the displayed text are the same string.
                primaryValue = displayResult = text.getText();
                break;
            }
            case 3: {
                final URIParsedResult uri = (URIParsedResult) result;
                resultIconRes = R.drawable.website;
                primaryValue = uri.getURI();
                displayResult = uri.getDisplayResult();
                break;
            }
            default:
                // No icon is set here, so the barcode icon from the start of the method stays.
                primaryValue = displayResult = result.getDisplayResult();
                break;
        }

        final String text = rawResult.getText();
        // Matches "wa.me" anywhere in the text, not only as the host, and replaces the values the
        // switch set.
        if (text.contains("wa.me")) {
            resultIconRes = R.drawable.whatsapp;
            primaryValue = result.getDisplayResult();
            displayResult = result.getDisplayResult();
        }
        if (text.startsWith("upi://")) {
            resultIconRes = R.drawable.rupee_logo_dark;
            primaryValue = result.getDisplayResult();
            displayResult = result.getDisplayResult();
        }
    }

    /**
     * Reads the whole stored list, puts the current scan at the front and writes the whole list
     * back as JSON. The cost therefore grows with history length, and the method depends on
     * parseResult and dateAndTime having been set.
     */
    public final void saveToHistory() {
        //here we init the SharedPreferences
        SharedPreferences pref = requireActivity().getSharedPreferences("scan_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        // No stored value means a first save, so the list starts empty; otherwise Gson rebuilds it
        // using the type token from HistoryFragment.HistoryListType.
        if (pref.getString("history", null) == null) {
            scanHistory = new ArrayList();
        } else {
            scanHistory = gson.fromJson(pref.getString("history", null), new HistoryFragment.HistoryListType().getType());
        }

        // Inserting at index 0 keeps the list newest first.
        scanHistory.add(0, new HistoryItem(resultIconRes, primaryValue, displayResult,
                fullResult, dateAndTime, resultType, false, false));
        //call .apply or .commit for save your list
        editor.putString("history", gson.toJson(scanHistory));
        // apply returns at once and writes the preferences to disk in the background.
        editor.apply();
    }

    /**
     * Opens UCropActivity on the image with a 1:1 frame and a 512 by 512 size limit, so a large
     * photo is scaled down before it is decoded. Every crop writes to the same cache file,
     * replacing the previous one.
     */
    public final void startCrop(Uri uri) {
        Uri destinationUri = Uri.fromFile(new File(requireActivity().getCacheDir(), "Crop Image.jpg"));

        Intent uCropIntent = new Intent();
        CropOptions options = new CropOptions(21);
        // Quality 100 gives the least compression loss in the cropped JPEG that is decoded
        // afterwards.
        options.bundle.putInt("com.yalantis.ucrop.CompressionQuality", 100);
        options.bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        // Free-style crop lets the user resize the frame instead of keeping it locked.
        options.bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);

        // Color options
        int activeWidgetColor = getResources().getColor(R.color.white_color);
        options.bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", activeWidgetColor);
        int statusBarColor = getResources().getColor(R.color.colorPrimaryDark);
        options.bundle.putInt("com.yalantis.ucrop.StatusBarColor", statusBarColor);
        int toolbarColor = getResources().getColor(R.color.colorPrimaryDark);
        options.bundle.putInt("com.yalantis.ucrop.ToolbarColor", toolbarColor);
        options.bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", "CROP IMAGE");

        Bundle bundleUCrop = new Bundle();
        bundleUCrop.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundleUCrop.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        bundleUCrop.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
        bundleUCrop.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
        bundleUCrop.putInt("com.yalantis.ucrop.MaxSizeX", 512);
        bundleUCrop.putInt("com.yalantis.ucrop.MaxSizeY", 512);

        // The styling keys and the input, output, ratio and size keys are all distinct, so merging
        // them loses nothing whatever the order.
        bundleUCrop.putAll(options.bundle);

        uCropIntent.setClass(requireActivity(), UCropActivity.class);
        uCropIntent.putExtras(bundleUCrop);

        // onActivityResult checks this same 69 to recognise the returning crop.
        startActivityForResult(uCropIntent, 69);
    }

    /**
     * Runs the still-image pipeline in two stages: a picked image is sent to cropping, and the
     * cropped file is decoded. Results with other codes, a non-OK result code or a null intent do
     * nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK && resultIntent != null) {
            final Uri sourceUri = resultIntent.getData();
            startCrop(sourceUri);
        } else if (requestCode == 69 && resultCode == Activity.RESULT_OK && resultIntent != null) {
            // The output URI points at the cache file that startCrop chose.
            final Uri croppedImage = resultIntent.getParcelableExtra("com.yalantis.ucrop.OutputUri");

            Bitmap bitmap = null;
            try {
                // If the cropped file cannot be read, the user gets a toast and nothing is
                // decoded.
                bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), croppedImage);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(requireActivity(), "Failed to open image", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Copies the ARGB pixels row by row with a stride equal to the width; a 512 by 512
                // crop fills an array of 262,144 ints.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                // HybridBinarizer chooses black or white from local neighbourhoods, which copes
                // with uneven lighting across the photo.
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                // With no hints, decode tries every format this reader supports.
                MultiFormatReader reader = new MultiFormatReader();
                Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);

                // This throws NotFoundException when the image holds no readable code, so the
                // vibration, history entry and result screen happen only on success.
                Result result = reader.decode(binaryBitmap);
                vibrator.vibrate(100);
                scanTime = Calendar.getInstance();
                // Builds a locale-dependent medium date and a short time, separated by two spaces;
                // this string goes both to history and to the result screen.
                dateAndTime = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                        .format(scanTime.getTime()) + "  " +
                        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                                .format(scanTime.getTime());

                // parseResult must come before saveToHistory, because saving reads the fields it
                // fills.
                parseResult(result);
                saveToHistory();

                // The result screen gets the same values just saved, plus the barcode format,
                // which is not stored in history.
                Intent intent = new Intent(requireActivity(), ScanResultActivity.class);
                intent.putExtra("display_result", displayResult);
                intent.putExtra("full_result", fullResult);
                intent.putExtra("code_format", result.getBarcodeFormat().toString());
                intent.putExtra("result_type", resultType);
                intent.putExtra("date_and_time", dateAndTime);
                startActivity(intent);
            } catch (NotFoundException e) {
                e.printStackTrace();
                Toast.makeText(requireActivity(), "QR Code not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the layout by hand, looking up four child views in a fixed order and failing as soon
     * as one is missing. It then handles any image shared into the activity and starts continuous
     * camera decoding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        // missingId always holds the ID currently being looked up, so the exception at the end
        // names the first view that was missing.
        int missingId = R.id.buttonFlashlight;
        ImageButton flashlightButton = (ImageButton) ViewBindings.findChildViewById(view, missingId);
        if (flashlightButton != null) {
            missingId = R.id.buttonScanImage;
            ImageButton scanImageButton = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (scanImageButton != null) {
                missingId = R.id.finderView;
                ViewfinderView finderView = (ViewfinderView) ViewBindings.findChildViewById(view, missingId);
                if (finderView != null) {
                    missingId = R.id.scannerView;
                    DecoratedBarcodeView scannerView = (DecoratedBarcodeView) ViewBindings.findChildViewById(view, missingId);
                    if (scannerView != null) {
                        // All four lookups succeeded, so the binding is built from the views just
                        // found.
                        binding = new ScanHistoryBinding((LinearLayout) view, flashlightButton, scanImageButton, finderView, scannerView, 3);
                        Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                        ((DecoratedBarcodeView) binding.scannerView).setStatusText("");
                        if (!sharedImageHandled) {
                            Intent intent = requireActivity().getIntent();
                            String action = intent.getAction();
                            String type = intent.getType();
                            // Only an ACTION_SEND with an image MIME type and a non-null stream
                            // URI is handled; other intents fall through to plain camera scanning.
                            if (Intent.ACTION_SEND.equals(action) && type != null) {
                                if (type.startsWith("image/")) {
                                    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                                    if (uri != null) {
                                        startCrop(uri);
                                        sharedImageHandled = true;
                                        // ViewPager2 drops and remakes this fragment, and the
                                        // activity may be recreated: the intent must not crop again.
                                        intent.setAction(null);
                                    }
                                }
                            }
                        }
                        ((DecoratedBarcodeView) binding.scannerView).setTorchListener(new TorchListenerAdapter(21, this));
                        // The flashlight and scan-image buttons share one listener class, told
                        // apart by the second argument.
                        binding.flashlightButton.setOnClickListener(new ScannerClickListener(this, 0));
                        // decode continuously and hand every result to ScanResultCallback
                        DecoratedBarcodeView decoratedView = (DecoratedBarcodeView) binding.scannerView;
                        ScanResultCallback callback = new ScanResultCallback(this, vibrator);
                        // Keeps decoding frames while the view is resumed and passes each decoded
                        // result to the callback, which also holds the vibrator.
                        decoratedView.decodeContinuous(callback);
                        binding.scanImageButton.setOnClickListener(new ScannerClickListener(this, 1));
                        return binding.root;
                    }
                }
            }
        }
        // Reports the resource name of the first ID whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
