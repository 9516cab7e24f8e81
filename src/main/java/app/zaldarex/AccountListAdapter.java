/*
 * Adapts a list of AccountItem entries for a widget with a closed view and a drop-down. The closed
 * view shows just the account name. Each drop-down row also shows the UPI id or the account
 * number, plus a marker for the default account. Both views read items and inflate layoutResId, so
 * both fields must be set before the adapter is queried.
 */
package app.zaldarex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

import java.util.ArrayList;
import java.util.List;

public final class AccountListAdapter extends ArrayAdapter
{

    /**
     * Backing list for getCount, getItem and both view methods; the list given to the constructor
     * reaches only ArrayAdapter and is not read here.
     */
    public ArrayList items;

    public AccountListAdapter(Context context, int resource, List objects)
    {
        super(context, resource, objects);
    }

    /**
     * Layout used for every row; it must contain textUserName, textUserUpiId and textDefault.
     */
    public int layoutResId;

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        Context mContext = parent.getContext();
        // A new row is inflated on every call; convertView is not reused.
        View mView       = LayoutInflater.from(mContext)
                         .inflate(layoutResId, parent, false);
        AccountItem item = (AccountItem) items.get(position);
        ((TextView) mView.findViewById(R.id.textUserName)).setText(item.name);
        ((TextView) mView.findViewById(R.id.textUserUpiId)).setText(
                item.isUpi ? "UPI Id : " + item.upiId : "A/c no. : " + item.accountNumber);
        // GONE rather than INVISIBLE removes the marker's space in rows that are not the default.
        if (item.isDefault) mView.findViewById(R.id.textDefault).setVisibility(View.VISIBLE);
        else mView.findViewById(R.id.textDefault).setVisibility(View.GONE);
        return mView;
    }

    @Override
    public final Object getItem(int position)
    {
        return (AccountItem) items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        Context mContext = parent.getContext();
        View mView       = LayoutInflater.from(mContext)
                         .inflate(layoutResId, parent, false);
        AccountItem item = (AccountItem) items.get(position);
        ((TextView) mView.findViewById(R.id.textUserName)).setText(item.name);
        // The closed view shows only the name, so the id line and the default marker are hidden.
        mView.findViewById(R.id.textUserUpiId).setVisibility(View.GONE);
        mView.findViewById(R.id.textDefault).setVisibility(View.GONE);
        return mView;
    }
}
