package databinding;

import android.view.View;

/**
 * One binding class for two layouts, told apart by classId: 3 is the scanner fragment
 * (flashlightButton, scanImageButton, finderView, scannerView), 4 a history row (cardImage,
 * imageIconType, textScanResult, textTime).
 */
public final class ScanHistoryBinding {
    public final int classId;
    public final View root;
    public View flashlightButton, scanImageButton, finderView, scannerView;
    public View cardImage, imageIconType, textScanResult, textTime;

    public ScanHistoryBinding(View root, View first, View second, View third, View fourth, int classId) {
        this.root = root;
        this.classId = classId;
        if (classId == 3) {
            flashlightButton = first;
            scanImageButton = second;
            finderView = third;
            scannerView = fourth;
        } else {
            cardImage = first;
            imageIconType = second;
            textScanResult = third;
            textTime = fourth;
        }
    }
}
