/*
 * Holds the generator fragment's root and seventeen views as plain View fields, each set once in
 * the constructor; callers cast a field to the widget type they need, such as TextView for the
 * amount field.
 */
package databinding;

import android.view.View;

/** View binding of the generator fragment, one field per view id. */
public final class GeneratorBinding {
    public final View root, buttonCreateAccount, buttonGenerate, copyButton, editTextAmount, editTextLayoutAmount,
            editTextLayoutNote, editTextNote, layoutGenerate, layoutIFSC, layoutNoAccount, scrollView, textViewIFSC,
            textViewIFSCLabel, textViewName, textViewUPI, textViewUPILabel, userIdSpinner;

    /**
     * Arguments are positional and all of type View, so swapping two of them still compiles but
     * binds the wrong views; the order must match the field list and every call site.
     */
    public GeneratorBinding(View root, View buttonCreateAccount, View buttonGenerate, View copyButton,
            View editTextAmount, View editTextLayoutAmount, View editTextLayoutNote, View editTextNote,
            View layoutGenerate, View layoutIFSC, View layoutNoAccount, View scrollView, View textViewIFSC,
            View textViewIFSCLabel, View textViewName, View textViewUPI, View textViewUPILabel, View userIdSpinner) {
        this.root = root;
        this.buttonCreateAccount = buttonCreateAccount;
        this.buttonGenerate = buttonGenerate;
        this.copyButton = copyButton;
        this.editTextAmount = editTextAmount;
        this.editTextLayoutAmount = editTextLayoutAmount;
        this.editTextLayoutNote = editTextLayoutNote;
        this.editTextNote = editTextNote;
        this.layoutGenerate = layoutGenerate;
        this.layoutIFSC = layoutIFSC;
        this.layoutNoAccount = layoutNoAccount;
        this.scrollView = scrollView;
        this.textViewIFSC = textViewIFSC;
        this.textViewIFSCLabel = textViewIFSCLabel;
        this.textViewName = textViewName;
        this.textViewUPI = textViewUPI;
        this.textViewUPILabel = textViewUPILabel;
        this.userIdSpinner = userIdSpinner;
    }
}
