package widget;

import android.view.View;

/** View binding of the history fragment; classId tells the layout. */
public final class HistoryBinding {
    public final int classId;
    public View root, clearHistoryText, filterSpinner, layoutTotalItems, recyclerViewHistory, textEmpty, textTotalItems;

    public HistoryBinding(int classId) {
        this.classId = classId;
    }
}
