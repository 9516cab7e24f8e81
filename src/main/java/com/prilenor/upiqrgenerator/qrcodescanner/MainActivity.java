/*
 * Collects a payee name and either a UPI address or an account number with its IFSC code. The
 * spinner's selection listener and three text watchers receive this activity, each with its own
 * action number. save checks every required field in one pass, so each empty field shows its
 * error. It then writes an AccountItem as Gson JSON under a millisecond-timestamp key and posts a
 * success runnable to the main thread.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import app.widget.ItemSelectionListener;
import app.zaldarex.AccountItem;
import app.zaldarex.InputTextWatcher;
import app.zaldarex.SaveSuccessRunnable;
import support.ActivityHolder;

/**
 * Adds an account: a UPI address, or a bank account number with its IFSC code, under a payee name.
 */
public class MainActivity extends AppCompatActivity {
    public Binding binding;

    /**
     * The views of activity_main. The address field is the clearable one, and the IFSC field sits
     * in the secondary layout.
     */
    public static final class Binding {
        public final Spinner accountTypeSpinner;
        public final TextInputLayout primaryInputLayout, addressLayout, secondaryInputLayout;
        public final TextInputEditText primaryInput, addressInput, bankDetailsInput;
        public final View bankDetailsLayout;

        Binding(AppCompatActivity activity) {
            accountTypeSpinner = activity.findViewById(R.id.accountTypeSpinner);
            primaryInputLayout = activity.findViewById(R.id.primaryInputLayout);
            primaryInput = activity.findViewById(R.id.primaryInput);
            addressLayout = activity.findViewById(R.id.addressLayout);
            addressInput = activity.findViewById(R.id.addressInput);
            bankDetailsLayout = activity.findViewById(R.id.bankDetailsLayout);
            secondaryInputLayout = activity.findViewById(R.id.secondaryInputLayout);
            bankDetailsInput = activity.findViewById(R.id.bankDetailsInput);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = new Binding(this);
        // Position 0 is UPI and 1 is bank, and save derives isUpi from this order.
        binding.accountTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[] {"UPI address", "Bank account"}));
        binding.accountTypeSpinner.setOnItemSelectedListener(new ItemSelectionListener(2, this));
        binding.primaryInput.addTextChangedListener(new InputTextWatcher(this, 0));
        binding.bankDetailsInput.addTextChangedListener(new InputTextWatcher(this, 1));
        binding.addressInput.addTextChangedListener(new InputTextWatcher(this, 2));
        findViewById(R.id.buttonSave).setOnClickListener(v -> save());
    }

    /** Checks the required fields, then stores the account; the first account becomes the default. */
    void save() {
        // Only position 0 counts as UPI. Any other position, including -1 when nothing is
        // selected, is treated as a bank account.
        boolean isUpi = binding.accountTypeSpinner.getSelectedItemPosition() == 0;
        String name = binding.primaryInput.getText().toString().trim();
        String address = binding.addressInput.getText().toString().trim();
        String ifsc = binding.bankDetailsInput.getText().toString().trim();
        // &= always evaluates its right side, so every check runs and all empty fields show their
        // errors together, not just the first one.
        boolean valid = required(binding.primaryInputLayout, binding.primaryInput, name, "Enter payee name");
        valid &= required(binding.addressLayout, binding.addressInput, address, isUpi ? "Enter UPI address" : "Enter account number");
        // The IFSC field counts only for bank accounts. For UPI it is not checked, and any text in
        // it is left out of the saved item.
        if (!isUpi) {
            valid &= required(binding.secondaryInputLayout, binding.bankDetailsInput, ifsc, "Enter IFSC code");
        }
        if (!valid) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("new_account_data", Context.MODE_PRIVATE);
        // The key is the current time in milliseconds, so a save within the same millisecond
        // writes the same key and replaces the earlier entry.
        String id = String.valueOf(System.currentTimeMillis());
        // A UPI account stores the address as upiId and leaves the other two fields blank. A bank
        // account stores it as accountNumber and the IFSC as bankName. isDefault is true only when
        // the file held no entries before this write.
        AccountItem item = new AccountItem(id, name, isUpi ? address : "", isUpi ? "" : address, isUpi ? "" : ifsc,
                prefs.getAll().isEmpty(), isUpi);
        prefs.edit().putString(id, new Gson().toJson(item)).apply();
        ActivityHolder holder = new ActivityHolder();
        holder.activity = this;
        // The success step is posted rather than run inline, so it runs on the main looper after
        // save returns. ActivityHolder carries the activity to it.
        new Handler(Looper.getMainLooper()).post(new SaveSuccessRunnable(holder, 0));
    }

    private boolean required(TextInputLayout layout, TextInputEditText input, String value, String error) {
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        layout.setBoxStrokeColor(getResources().getColor(R.color.stroke_color_error));
        input.setError(error);
        return false;
    }
}
