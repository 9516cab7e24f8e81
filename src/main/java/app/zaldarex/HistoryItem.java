package app.zaldarex;

/**
 * One scanned or generated code, stored in a Gson JSON list under "history" in the "scan_history"
 * preferences. showListener is true for generated entries.
 */
public final class HistoryItem {
    public final int resourceId;
    public final String displayContent;
    public final String fullString;
    /** The code's full text, not its barcode format; the history filters look here for "upi://". */
    public final String codeFormat;
    public final String dateAndTime;
    public final String resultType;
    public final boolean showListener;
    public final boolean toDeleteFromHistory;

    public HistoryItem(int resourceId, String displayContent, String fullString, String codeFormat, String dateAndTime, String resultType, boolean showListener, boolean toDeleteFromHistory) {
        this.resourceId = resourceId;
        this.displayContent = displayContent;
        this.fullString = fullString;
        this.codeFormat = codeFormat;
        this.dateAndTime = dateAndTime;
        this.resultType = resultType;
        this.showListener = showListener;
        this.toDeleteFromHistory = toDeleteFromHistory;
    }
}
