package app.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside a {@link DropdownPopup}. While its selection is hidden it reports touch mode,
 * where a list draws no selection.
 */
public class DropdownListView extends ListView {

    public boolean listSelectionHidden;

    public DropdownListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return listSelectionHidden || super.isInTouchMode();
    }
}
