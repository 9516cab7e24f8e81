/*
 * Turns SSID, security type and password into a Wi-Fi joining string. onCreate fills the security
 * spinner with three labels whose positions line up with SECURITY_TYPES, preselects WPA/WPA2 and
 * attaches the item listener; buildContent later reads the spinner's position to choose both the
 * type token and whether a password is needed.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

import app.widget.ItemSelectionListener;

/** A Wi-Fi QR: WIFI:T:<type>;S:<ssid>;P:<password>;; where an open network needs no password. */
public class WifiInputActivity extends QrInputActivity {
    /**
     * Indexed by spinner position, so this order must match the labels in onCreate: 0 open, 1
     * WPA/WPA2, 2 WEP.
     */
    private static final String[] SECURITY_TYPES = {"nopass", "WPA", "WEP"};

    public Binding binding;

    /** The password views, which the security spinner hides for an open network. */
    public static final class Binding {
        public final View passwordLayout, passwordInput;

        Binding(WifiInputActivity activity) {
            passwordLayout = activity.findViewById(R.id.passwordLayout);
            passwordInput = activity.findViewById(R.id.password);
        }
    }

    public WifiInputActivity() {
        super(R.layout.activity_wifi_input, "WI-FI", R.drawable.wifi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Binding(this);
        Spinner security = findViewById(R.id.securitySpinner);
        security.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[] {"None (open)", "WPA/WPA2", "WEP"}));
        security.setSelection(1);
        security.setOnItemSelectedListener(new ItemSelectionListener(3, this));
    }

    @Override
    String buildContent() {
        String ssid = required(R.id.inputSsid);
        int type = ((Spinner) findViewById(R.id.securitySpinner)).getSelectedItemPosition();
        // An open network takes an empty password without calling required; both fields are read
        // before the null test, so a missing SSID does not keep the password from going through
        // required as well.
        String password = type == 0 ? "" : required(R.id.password);
        if (ssid == null || password == null) {
            return null;
        }
        return "WIFI:T:" + SECURITY_TYPES[type] + ";S:" + escaped(ssid) + ";P:" + escaped(password) + ";;";
    }
}
