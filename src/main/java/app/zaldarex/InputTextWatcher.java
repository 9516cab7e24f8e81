package app.zaldarex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

public final class InputTextWatcher implements TextWatcher {
    public final int field;
    public final MainActivity activity;

    public InputTextWatcher(MainActivity mainActivity, int i) {
        this.field = i;
        this.activity = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.field;
        MainActivity mainActivity = this.activity;
        switch (i4) {
            case 0:
                if (!TextUtils.isEmpty(mainActivity.binding.primaryInput.getText())) {
                    mainActivity.binding.primaryInputLayout.setBoxStrokeColor(mainActivity.getResources().getColor(R.color.stroke_color_focused));
                    return;
                }
                return;
            case 1:
                if (!TextUtils.isEmpty(mainActivity.binding.secondaryInput.getText())) {
                    mainActivity.binding.secondaryInputLayout.setBoxStrokeColor(mainActivity.getResources().getColor(R.color.stroke_color_focused));
                    return;
                }
                return;
            default:
                if (!TextUtils.isEmpty(mainActivity.binding.clearableInput.getText())) {
                    mainActivity.binding.clearableInputLayout.setEndIconVisible(true);
                    mainActivity.binding.clearableInputLayout.setBoxStrokeColor(mainActivity.getResources().getColor(R.color.stroke_color_focused));
                    return;
                }
                return;
        }
    }
}
