/*
 * Handles an AdapterView item selection for one of several widgets or screens, chosen by kind,
 * with target cast to the matching type on each call. For a dropdown popup it shows the list
 * selection again, undoing the hiding done by DropdownUpdater mode 1. For a search view it passes
 * the event on to the inner text field's own listener. The other kinds switch form fields between
 * a payment address and a bank account, toggle a password field, show a saved account's details,
 * or reload a filtered history list. Clearing the selection does nothing.
 */
package app.widget;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputEditText;
import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.QrInputActivities.WifiInputActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.GeneratorFragment;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.HistoryFragment;

import app.zaldarex.AccountItem;

/**
 * Item selection listener shared by several components; {@code kind} selects the target
 * and what a selection does.
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Kind 0: dropdown popup
     * Kind 1: search view
     * Kind 2: UPI address or bank account choice in MainActivity
     * Kind 3: WifiInputActivity
     * Kind 4: saved account choice in GeneratorFragment
     * Any other kind: filter choice in HistoryFragment
     */
    public final int kind;
    /**
     * Cast on every selection to the class that matches kind, so a mismatched pair fails with
     * ClassCastException only when an item is picked.
     */
    public final Object target;

    public ItemSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {

        switch (kind) {

            case 0: {
                // The list selection is shown again only for a real position.
                if (position != AdapterView.INVALID_POSITION) {
                    final DropdownPopup outer = (DropdownPopup) target;
                    final DropdownListView listView = outer.listView;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
            }
            break;

            // Looks up the search view's inner AutoCompleteTextView by its id and hands the event,
            // with the same arguments, to whatever listener that field already has.
            case 1:
                ((AutoCompleteTextView) ((SearchView) target).findViewById(R.id.search_src_text))
                        .getOnItemSelectedListener().onItemSelected(parent, view, position, id);
                break;

            case 2: {
                final MainActivity outer = (MainActivity) target;
                final TextView textView;
                // Position 0 means a payment address and position 1 a bank account; any other
                // position returns without touching the fields.
                switch (position) {

                    case 0:
                        outer.binding.bankDetailsLayout.setVisibility(View.GONE);
                        outer.binding.addressLayout.setHint("UPI Address*");
                        outer.binding.addressLayout.setStartIconDrawable(R.drawable.ic_upi_logo);
                        outer.binding.addressInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        textView = outer.binding.addressInput;
                        break;

                    case 1:
                        outer.binding.bankDetailsLayout.setVisibility(View.VISIBLE);
                        outer.binding.addressLayout.setHint("Bank account number*");
                        outer.binding.addressLayout.setStartIconDrawable(R.drawable.account_number);
                        outer.binding.addressInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // In this branch the address field is cleared here and textView points at
                        // the bank details field, so both end up empty; in the address branch only
                        // the address field is cleared, at the shared step below.
                        outer.binding.addressInput.setText("");
                        textView = outer.binding.bankDetailsInput;
                        break;

                    default:
                        return;
                }

                textView.setText("");
            }
            break;

            case 3: {
                final WifiInputActivity outer = (WifiInputActivity) target;
                // Position 0 hides and empties the password field; positions 1 and 2 show it and
                // keep its text; other positions change nothing.
                switch (position) {

                    case 0:
                        outer.binding.passwordLayout.setVisibility(View.GONE);
                        ((TextInputEditText) outer.binding.passwordInput).setText("");
                        break;

                    case 1:
                    case 2:
                        outer.binding.passwordLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
            break;

            case 4: {
                final GeneratorFragment outer = (GeneratorFragment) target;
                // The position indexes straight into accounts, so the spinner's items must be in
                // the same order as that list.
                final AccountItem account = outer.accounts.get(position);

                ((TextView) outer.binding.textViewName).setText(account.name);
                // Each branch writes the same values into the fragment's binding and into
                // headerView, and records isUpi on the fragment.
                if (account.isUpi) {
                    outer.binding.layoutIFSC.setVisibility(View.GONE);
                    ((TextView) outer.binding.textViewUPILabel).setText("UPI Id : ");
                    ((TextView) outer.binding.textViewUPI).setText(account.upiId);
                    outer.binding.copyButton.setVisibility(View.VISIBLE);
                    outer.isUpi = true;

                    ((TextView) outer.headerView.findViewById(R.id.textHeaderName)).setText(account.name);
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiIdLabel)).setText("UPI Id : ");
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiId)).setText(account.upiId);
                } else {
                    outer.binding.layoutIFSC.setVisibility(View.VISIBLE);
                    ((TextView) outer.binding.textViewUPILabel).setText("A/c No. : ");
                    // Masks the number: each word character with at least two word characters
                    // before it and four after it becomes an asterisk and a space. For 1234567890
                    // that is characters 3 to 6, giving 12* * * * 7890; numbers of six characters
                    // or fewer stay as they are.
                    String accountNumber = account.accountNumber.replaceAll("(?<=\\w{2})\\w(?=\\w{4})", "* ");
                    ((TextView) outer.binding.textViewUPI).setText(accountNumber);
                    ((TextView) outer.binding.textViewIFSC).setText(account.bankName);
                    outer.binding.copyButton.setVisibility(View.GONE);
                    outer.isUpi = false;
                    // The unmasked number is kept here, while only the masked form is displayed.
                    outer.bankAccountNumber = account.accountNumber;

                    ((TextView) outer.headerView.findViewById(R.id.textHeaderName)).setText(account.name);
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiIdLabel)).setText("A/c No. : ");
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiId)).setText(accountNumber);
                }
            }
            break;

            default: {
                final HistoryFragment outer = (HistoryFragment) target;

                // Positions 0 to 2 each reload the list with that index and record it as
                // selectedFilter; any other position leaves both alone.
                if (position == 0) {
                    outer.populateList(0);
                    outer.selectedFilter = 0;
                }
                if (position == 1) {
                    outer.populateList(1);
                    outer.selectedFilter = 1;
                }
                if (position == 2) {
                    outer.populateList(2);
                    outer.selectedFilter = 2;
                }
            }
            break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
