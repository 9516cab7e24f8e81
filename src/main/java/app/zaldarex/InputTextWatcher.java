/*
 * Highlights an input field's outline when the user types into it. The field code picks the views:
 * 0 uses the primary input, 1 uses the bank details input with the secondary layout, and any other
 * value uses the address input, which also gets its end icon shown.
 */
package app.zaldarex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

public final class InputTextWatcher implements TextWatcher {
    public final int field;
    public final MainActivity activity;

    public InputTextWatcher(MainActivity activity, int field) {
        this.field = field;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read back from the bound view rather than from s, so each check sees that
        // view's current content.
        switch (field) {
            case 0:
                // Nothing changes when the field is empty, so an outline that was already
                // highlighted keeps its color.
                if (!TextUtils.isEmpty(activity.binding.primaryInput.getText())) {
                    activity.binding.primaryInputLayout.setBoxStrokeColor(activity.getResources().getColor(R.color.stroke_color_focused));
                    return;
                }
                return;
            case 1:
                if (!TextUtils.isEmpty(activity.binding.bankDetailsInput.getText())) {
                    activity.binding.secondaryInputLayout.setBoxStrokeColor(activity.getResources().getColor(R.color.stroke_color_focused));
                    return;
                }
                return;
            default:
                if (!TextUtils.isEmpty(activity.binding.addressInput.getText())) {
                    activity.binding.addressLayout.setEndIconVisible(true);
                    activity.binding.addressLayout.setBoxStrokeColor(activity.getResources().getColor(R.color.stroke_color_focused));
                    return;
                }
                return;
        }
    }
}
