/*
 * Multi-line EditText that clears the no-enter-action flag after the framework sets it.
 */
package solmenia.app.translatez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line input whose keyboard still shows the Done action (the fragments' editor action
 * listeners translate on IME_ACTION_DONE), instead of a newline key.
 */
public class ActionEditText extends AppCompatEditText {

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // This must run after super, which sets IME_FLAG_NO_ENTER_ACTION for multi-line input;
        // clearing it lets the keyboard show the imeOptions action, so Done reaches the editor
        // action listeners.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
