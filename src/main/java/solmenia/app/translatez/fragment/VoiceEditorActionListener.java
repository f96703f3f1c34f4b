/*
 * Handles the voice fragment's input editor actions. Done sets inputIsTo from the view that opened
 * the editor, closes the editor, writes the trimmed text into that side and calls showText with
 * translation on. A call with no key event, or with a back key event, closes the editor and
 * restores both views to the texts saved when it opened.
 */
package solmenia.app.translatez.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import solmenia.app.translatez.R;

class VoiceEditorActionListener implements TextView.OnEditorActionListener {
    private final VoiceFragment fragment;

    VoiceEditorActionListener(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // lastClickedId is set when editing starts, and only a tap on the to view makes the to
            // side the input.
            fragment.inputIsTo = fragment.lastClickedId == R.id.to_txt;
            fragment.hideKeyboard();
            fragment.inputEditText.clearFocus();
            fragment.inputLayout.setVisibility(View.GONE);
            fragment.listener.setNavigationVisible(true);
            String inputText = fragment.inputEditText.getText().toString().trim();
            if(fragment.inputIsTo)
                fragment.toTextView.setText(inputText);
            else
                fragment.fromTextView.setText(inputText);
            fragment.showText(inputText, true);
            return true;
        }
        if((event == null) || (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            fragment.inputEditText.clearFocus();
            fragment.inputLayout.setVisibility(View.GONE);
            fragment.fromTextView.setText(fragment.savedFromText);
            fragment.toTextView.setText(fragment.savedToText);
            fragment.listener.setNavigationVisible(true);
        }
        return false;
    }
}
