/*
 * Hooks TextFragment's input field so that every edit re-checks the clear button.
 */
package solmenia.app.translatez.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button of TextFragment's input panel only while the input has text.
 */
class InputTextWatcher implements TextWatcher {
    private final TextFragment fragment;

    InputTextWatcher(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including setText from code, so clearing the input in code also
        // updates the button.
        fragment.updateClearInputButton();
    }
}
