/*
 * Handles the text fragment's input editor actions. Done commits the trimmed input: it hides the
 * keyboard and editor, shows navigation again, copies the text into the from view and hands it to
 * setInputText with true. A call with no key event, or with a back key event, closes the editor
 * and puts the fragment's sourceText back into the from view, leaving the action unconsumed.
 */
package solmenia.app.translatez.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TextEditorActionListener implements TextView.OnEditorActionListener {
    private final TextFragment fragment;

    TextEditorActionListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.hideKeyboard();
            fragment.inputEditText.clearFocus();
            fragment.inputLayout.setVisibility(View.GONE);
            fragment.listener.setNavigationVisible(true);
            String inputText = fragment.inputEditText.getText().toString().trim();
            fragment.fromTextView.setText(inputText);
            fragment.setInputText(inputText, true);
            return true;
        }
        if((event == null) || (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            fragment.inputEditText.clearFocus();
            fragment.inputLayout.setVisibility(View.GONE);
            fragment.fromTextView.setText(fragment.sourceText);
            fragment.listener.setNavigationVisible(true);
        }
        return false;
    }
}
