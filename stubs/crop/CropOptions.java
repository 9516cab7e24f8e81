// Stand-in for uCrop's options holder (uCrop is served only on the old support library, which
// cannot sit beside androidx). It holds the option extras that the crop screen reads.
package crop;

import android.os.Bundle;

public final class CropOptions {
    public final int kind;
    public final Bundle bundle = new Bundle();

    public CropOptions(int kind) {
        this.kind = kind;
    }
}
