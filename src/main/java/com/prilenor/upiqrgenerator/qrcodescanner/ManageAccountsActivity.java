/*
 * Builds the account list from every entry in the "new_account_data" preferences. Each entry is
 * rendered by AccountListAdapter's drop-down view into a plain LinearLayout. The back and add
 * buttons get ManageAccountsClickListener with actions 0 and 1.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.zaldarex.AccountItem;
import app.zaldarex.AccountListAdapter;
import app.zaldarex.ManageAccountsClickListener;

/** Lists the saved accounts, each as the account spinner's drop-down row. */
public class ManageAccountsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_accounts);
        findViewById(R.id.buttonBack).setOnClickListener(new ManageAccountsClickListener(this, 0));
        findViewById(R.id.buttonAddAccount).setOnClickListener(new ManageAccountsClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("new_account_data", Context.MODE_PRIVATE);
        ArrayList<AccountItem> accounts = new ArrayList<>();
        Gson gson = new Gson();
        // Every value in the file is parsed as an AccountItem JSON string. The rows follow the
        // iteration order of getAll's map, which the Map interface does not tie to save order.
        for (Object json : prefs.getAll().values()) {
            accounts.add(gson.fromJson((String) json, AccountItem.class));
        }
        AccountListAdapter adapter = new AccountListAdapter(this, R.layout.user_spinner_id, accounts);
        adapter.layoutResId = R.layout.user_spinner_id;
        adapter.items = accounts;
        LinearLayout list = findViewById(R.id.layoutAccounts);
        // Old rows are removed first, or each resume would append another copy of every account.
        list.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.addView(adapter.getDropDownView(i, null, list));
        }
    }
}
