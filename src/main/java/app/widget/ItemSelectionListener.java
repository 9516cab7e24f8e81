package app.widget;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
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
     * Must be the type that kind casts to, or the first selection throws ClassCastException.
     */
    public final Object target;

    public ItemSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView adapter, View v, int i, long l) {

        final Object t = target;

        switch (kind) {

            case 0: {
                // -1 is AdapterView.INVALID_POSITION; the list selection is shown again only for a
                // real position.
                if (i != -1) {
                    final DropdownPopup outer = (DropdownPopup) t;
                    final DropdownListView listView = outer.listView;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
            }
            break;

            case 1:
                ((AutoCompleteTextView) ((SearchView) t).findViewById(R.id.search_src_text))
                        .getOnItemSelectedListener().onItemSelected(adapter, v, i, l);
                break;

            case 2: {
                final MainActivity outer = (MainActivity) t;
                final TextView textView;
                // Position 0 is UPI address and 1 is bank account; any other position returns
                // before clearing a field.
                switch (i) {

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
                        outer.binding.addressInput.setText("");
                        // In bank mode addressInput is cleared above and bankDetailsInput below;
                        // in UPI mode only addressInput is cleared.
                        textView = outer.binding.bankDetailsInput;
                        break;

                    default:
                        return;
                }

                textView.setText("");
            }
            break;

            case 3: {
                final WifiInputActivity outer = (WifiInputActivity) t;
                // Position 0 hides the password and clears it; 1 and 2 only show it, keeping its
                // text; other positions do nothing.
                switch (i) {

                    case 0:
                        ((TextInputLayout) outer.binding.passwordLayout).setVisibility(View.GONE);
                        ((TextInputEditText) outer.binding.passwordInput).setText("");
                        break;

                    case 1:
                    case 2:
                        ((TextInputLayout) outer.binding.passwordLayout).setVisibility(View.VISIBLE);
                        break;
                }
            }
            break;

            case 4: {
                final GeneratorFragment outer = (GeneratorFragment) t;
                // Assumes accounts has an AccountItem at every spinner position; a shorter list
                // throws IndexOutOfBoundsException.
                final AccountItem obj = (AccountItem) outer.accounts.get(i);

                ((TextView) outer.binding.o).setText(obj.name);
                // Both branches fill the binding views and the same three headerView fields; the
                // header gets the masked number, not the raw one.
                if (obj.isUpi) {
                    ((LinearLayout) outer.binding.j).setVisibility(View.GONE);
                    ((TextView) outer.binding.q).setText("UPI Id : ");
                    ((TextView) outer.binding.p).setText(obj.upiId);
                    ((ImageButton) outer.binding.d).setVisibility(View.VISIBLE);
                    outer.isUpi = true;

                    ((TextView) outer.headerView.findViewById(R.id.textHeaderName)).setText(obj.name);
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiIdLabel)).setText("UPI Id : ");
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiId)).setText(obj.upiId);
                } else {
                    ((LinearLayout) outer.binding.j).setVisibility(View.VISIBLE);
                    ((TextView) outer.binding.q).setText("A/c No. : ");
                    // Replaces each word character with two before it and four after it by "* ";
                    // "1234567890" becomes "12* * * * 7890". accountNumber must be non-null.
                    String accountNumber = obj.accountNumber.replaceAll("(?<=\\w{2})\\w(?=\\w{4})", "* ");
                    ((TextView) outer.binding.p).setText(accountNumber);
                    ((TextView) outer.binding.m).setText(obj.bankName);
                    ((ImageButton) outer.binding.d).setVisibility(View.GONE);
                    outer.isUpi = false;
                    // Only bank entries set this, so picking a UPI entry leaves the last account
                    // number in place.
                    outer.bankAccountNumber = obj.accountNumber;

                    ((TextView) outer.headerView.findViewById(R.id.textHeaderName)).setText(obj.name);
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiIdLabel)).setText("A/c No. : ");
                    ((TextView) outer.headerView.findViewById(R.id.textHeaderUpiId)).setText(accountNumber);
                }
            }
            break;

            default: {
                final HistoryFragment outer = (HistoryFragment) t;

                // Positions 0 to 2 load that filter and record it; other positions change nothing.
                // populateList runs before selectedFilter is updated.
                if (i == 0) {
                    outer.populateList(0);
                    outer.selectedFilter = 0;
                }
                if (i == 1) {
                    outer.populateList(1);
                    outer.selectedFilter = 1;
                }
                if (i == 2) {
                    outer.populateList(2);
                    outer.selectedFilter = 2;
                }
            }
            break;
        }
    }

    /**
     * Clearing the selection leaves every target unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
