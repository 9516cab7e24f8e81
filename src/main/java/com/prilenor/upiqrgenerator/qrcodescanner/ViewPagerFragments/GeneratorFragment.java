/*
 * Fragment that turns a saved payee account into a UPI payment link. onCreateView looks up every
 * required view and builds a GeneratorBinding. It wires the create, copy and generate buttons to
 * GenerateButtonListener actions 0, 1 and 2, and also wires the drawer header's add-account button
 * and the account spinner. onResume moves any account stored in "account_data" into
 * "new_account_data" as a Gson-encoded AccountItem under a random 5-character key. It then toggles
 * the generate and no-account layouts and the drawer header, and reloads every account into the
 * spinner with default items first. The public fields are shared state that the listeners read and
 * write, so onCreateView must run before them.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

import app.zaldarex.AccountItem;
import app.zaldarex.AccountListAdapter;
import app.zaldarex.HistoryItem;

import databinding.GeneratorBinding;
import widget.ActionClickListener;
import app.widget.ItemSelectionListener;

import java.util.ArrayList;
import java.util.Calendar;

import com.google.gson.Gson;

public class GeneratorFragment extends Fragment {
    public ProgressDialog progressDialog;
    public View headerView;
    public SharedPreferences accountPrefs;
    public SharedPreferences newAccountPrefs;
    public SharedPreferences.Editor accountPrefsEditor;
    public SharedPreferences.Editor newAccountPrefsEditor;
    /**
     * Set only in onCreateView once every view is found; onResume and the listeners dereference it
     * without a null check.
     */
    public GeneratorBinding binding;
    public Gson gson;
    /**
     * Rebuilt on each resume from "new_account_data"; it is also handed to the spinner adapter.
     */
    public ArrayList<AccountItem> accounts;
    /**
     * Holds the last link built by the generate listener, which also passes it to QRActivity and
     * history.
     */
    public String upiQrContent;
    public ClipboardManager clipboardManager;
    public String bankAccountNumber;
    public ArrayList<HistoryItem> historyList;
    /**
     * Chooses between the UPI-id link format and the account@IFSC link format in the generate
     * listener.
     */
    public boolean isUpi;
    public Calendar calendar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_generator, container, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.buttonCreateAccount;
        // The labelled block breaks out as soon as a lookup returns null; control then falls
        // through to the throw, and missingId names the view that was not found.
        bind:
        {
            MaterialButton buttonCreateAccount = (MaterialButton) ViewBindings.findChildViewById(root, missingId);
            if (buttonCreateAccount == null) {
                break bind;
            }
            missingId = R.id.buttonGenerate;
            MaterialButton buttonGenerate = (MaterialButton) ViewBindings.findChildViewById(root, missingId);
            if (buttonGenerate == null) {
                break bind;
            }
            missingId = R.id.copyButton;
            ImageButton copyButton = (ImageButton) ViewBindings.findChildViewById(root, missingId);
            if (copyButton == null) {
                break bind;
            }
            missingId = R.id.editTextAmount;
            TextInputEditText editTextAmount = (TextInputEditText) ViewBindings.findChildViewById(root, missingId);
            if (editTextAmount == null) {
                break bind;
            }
            missingId = R.id.editTextLayoutAmount;
            TextInputLayout editTextLayoutAmount = (TextInputLayout) ViewBindings.findChildViewById(root, missingId);
            if (editTextLayoutAmount == null) {
                break bind;
            }
            missingId = R.id.editTextLayoutNote;
            TextInputLayout editTextLayoutNote = (TextInputLayout) ViewBindings.findChildViewById(root, missingId);
            if (editTextLayoutNote == null) {
                break bind;
            }
            missingId = R.id.editTextNote;
            TextInputEditText editTextNote = (TextInputEditText) ViewBindings.findChildViewById(root, missingId);
            if (editTextNote == null) {
                break bind;
            }
            missingId = R.id.layoutGenerate;
            LinearLayout layoutGenerate = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (layoutGenerate == null) {
                break bind;
            }
            missingId = R.id.layoutIFSC;
            LinearLayout layoutIfsc = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (layoutIfsc == null) {
                break bind;
            }
            missingId = R.id.layoutNoAccount;
            LinearLayout layoutNoAccount = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (layoutNoAccount == null) {
                break bind;
            }
            missingId = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, missingId);
            if (scrollView == null) {
                break bind;
            }
            missingId = R.id.textViewIFSC;
            TextView textViewIfsc = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (textViewIfsc == null) {
                break bind;
            }
            missingId = R.id.textViewIFSCLabel;
            TextView textViewIfscLabel = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (textViewIfscLabel == null) {
                break bind;
            }
            missingId = R.id.textViewName;
            TextView textViewName = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (textViewName == null) {
                break bind;
            }
            missingId = R.id.textViewUPI;
            TextView textViewUpi = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (textViewUpi == null) {
                break bind;
            }
            missingId = R.id.textViewUPILabel;
            TextView textViewUpiLabel = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (textViewUpiLabel == null) {
                break bind;
            }
            missingId = R.id.userIdSpinner;
            Spinner userIdSpinner = (Spinner) ViewBindings.findChildViewById(root, missingId);
            if (userIdSpinner == null) {
                break bind;
            }
            // Reached only when all seventeen lookups succeed; the inflated root must be a
            // LinearLayout for this cast to hold.
            binding = new GeneratorBinding((LinearLayout) root, buttonCreateAccount, buttonGenerate, copyButton, editTextAmount,
                    editTextLayoutAmount, editTextLayoutNote, editTextNote, layoutGenerate, layoutIfsc, layoutNoAccount,
                    scrollView, textViewIfsc, textViewIfscLabel, textViewName, textViewUpi, textViewUpiLabel,
                    userIdSpinner);
            // Both views come from the host activity's layout, not this fragment's, so the
            // activity must already hold them; a null navigation view would fail at getHeaderView.
            View drawerLayout = requireActivity().findViewById(R.id.drawer_layout);
            NavigationView navigationView = requireActivity().findViewById(R.id.drawerNavigationView);
            headerView = navigationView.getHeaderView(0);
            progressDialog = new ProgressDialog(requireContext());
            // The Gson instance is created here, so onResume and the generate listener depend on
            // onCreateView having run first.
            gson = new Gson();
            // Action 2 with the drawer layout is wired on the header button each time the view is
            // created.
            headerView.findViewById(R.id.headerAddAccountButton).setOnClickListener(new ActionClickListener(this, 2, drawerLayout));

            binding.buttonCreateAccount.setOnClickListener(new GenerateButtonListener(this, 0));
            ((Spinner) binding.userIdSpinner).setOnItemSelectedListener(new ItemSelectionListener(4, this));
            binding.copyButton.setOnClickListener(new GenerateButtonListener(this, 1));
            binding.buttonGenerate.setOnClickListener(new GenerateButtonListener(this, 2));
            return binding.root;
        }
        // getResourceName returns the full package:type/entry name used in the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A fresh list on each resume, so accounts added elsewhere show up when the fragment
        // returns.
        accounts = new ArrayList<>();
        accountPrefs = requireContext().getSharedPreferences("account_data", Context.MODE_PRIVATE);
        newAccountPrefs = requireContext().getSharedPreferences("new_account_data", Context.MODE_PRIVATE);
        accountPrefsEditor = accountPrefs.edit();
        newAccountPrefsEditor = newAccountPrefs.edit();

        // A non-empty "account_data" store is migrated: its values become one AccountItem in
        // "new_account_data" and the old store is cleared, so this branch runs only while old data
        // is present. The drawer header is not changed here.
        if (!(accountPrefs.getAll().isEmpty())) {
            binding.layoutGenerate.setVisibility(View.VISIBLE);
            binding.layoutNoAccount.setVisibility(View.GONE);

            // Missing keys fall back to "Name not found" for the name and "" for the UPI address;
            // the account number and IFSC may be null.
            String payeeName = accountPrefs.getString("payee_name", "Name not found");
            String upiId = accountPrefs.getString("upi_address", "");
            String bankAccountNumber = accountPrefs.getString("bank_account_number", null);
            String ifscCode = accountPrefs.getString("ifsc_code", null);

            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
            StringBuilder sb = new StringBuilder(5);
            // Each of the five characters comes from Math.random() scaled by 61 and truncated,
            // giving an index from 0 to 60; nothing compares the id with keys already stored.
            for (int i = 0; i < 5; i++) {
                sb.append(alphabet.charAt((int) (Math.random() * 61)));
            }
            String id = sb.toString();

            // An empty UPI address marks the account as a bank account, which picks the
            // account@IFSC link format later.
            boolean isUpi = !upiId.isEmpty();

            AccountItem accountItem = new AccountItem(id, payeeName, upiId, bankAccountNumber, ifscCode, true, isUpi);
            String objectData = gson.toJson(accountItem);

            // The JSON is stored under the random id; because apply() updates memory at once, the
            // reload loop below already sees this item.
            newAccountPrefsEditor.putString(id, objectData);
            newAccountPrefsEditor.apply();
            accountPrefsEditor.clear();
            accountPrefsEditor.apply();
        } else if (!(newAccountPrefs.getAll().isEmpty())) {
            binding.layoutGenerate.setVisibility(View.VISIBLE);
            binding.layoutNoAccount.setVisibility(View.GONE);

            headerView.findViewById(R.id.headerAddAccountButton).setVisibility(View.GONE);
            headerView.findViewById(R.id.layoutHeaderAccountDetail).setVisibility(View.VISIBLE);
        } else {
            // No account in either store: only the no-account layout and the header's add button
            // stay visible.
            binding.layoutGenerate.setVisibility(View.GONE);
            binding.layoutNoAccount.setVisibility(View.VISIBLE);

            headerView.findViewById(R.id.headerAddAccountButton).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.layoutHeaderAccountDetail).setVisibility(View.GONE);
        }

        accounts.clear();

        // Every value is parsed as an AccountItem; items with isDefault set are inserted at index
        // 0 and the rest are appended. If several are marked default, the last one iterated ends
        // up first, and the order follows getAll's key set.
        for (String key : newAccountPrefs.getAll().keySet()) {
            AccountItem accountItem = gson.fromJson(newAccountPrefs.getString(key, ""), AccountItem.class);

            if (accountItem.isDefault) {
                accounts.add(0, accountItem);
            } else {
                accounts.add(accountItem);
            }
        }

        // The adapter gets the spinner layout and the list through both its constructor and its
        // fields before it is attached.
        AccountListAdapter adapter = new AccountListAdapter(requireContext(), R.layout.user_spinner_id, accounts);
        adapter.layoutResId = R.layout.user_spinner_id;
        adapter.items = accounts;
        ((Spinner) binding.userIdSpinner).setAdapter(adapter);
    }
}
