package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A list of the adapter's rows in a popup below an anchor view.
 */
public class DropdownPopup {

    public final View anchor;
    public final DropdownListView listView;
    public final PopupWindow popupWindow;
    /** DropdownUpdater re-shows the popup only while the list shows at most this many rows. */
    public int visibleLimit = Integer.MAX_VALUE;

    public DropdownPopup(View anchor, ListAdapter adapter) {
        this.anchor = anchor;
        listView = new DropdownListView(anchor.getContext());
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the popup below the anchor, or lays it out again when it already shows. */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.update(anchor, -1, -1);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
