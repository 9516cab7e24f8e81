package app.widget;

import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

/**
 * Runnable posted for a {@link DropdownPopup}; {@code mode} selects what it does.
 */
public final class DropdownUpdater implements Runnable {

    /**
     * Mode 1: hide the list selection
     * Any other mode: show the popup again when its list shows fewer rows than it holds
     */
    public final int mode;
    public final DropdownPopup owner;

    /**
     * owner receives the popup calls; mode is fixed here and chooses the branch in run().
     */
    public DropdownUpdater(DropdownPopup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {

            // Re-shows only while the list is attached, has more items than child views, and has
            // at most visibleLimit children.
            default: {
                final DropdownListView listView = owner.listView;
                if (listView != null &&
                        ViewCompat.isAttachedToWindow(listView) &&
                        owner.listView.getCount() >
                                owner.listView.getChildCount() &&
                        owner.listView.getChildCount() <=
                                owner.visibleLimit) {

                    // Set before show() so the shown popup does not need the keyboard.
                    owner.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    owner.show();
                }
            }
            break;

            case 1: {
                DropdownListView listView = owner.listView;
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    // Requests layout so the list redraws without the selection.
                    listView.requestLayout();
                }
            }
            break;
        }
    }
}
