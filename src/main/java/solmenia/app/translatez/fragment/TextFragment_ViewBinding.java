/*
 * Extends the base translate fragment binding with TextFragment's own views. The constructor first
 * lets BaseTranslateFragment_ViewBinding fill the inherited fields. It then looks up the switch,
 * clear, paste and camera buttons, the result container and the result text, throwing if any is
 * missing or of the wrong type. unbind clears these six fields and its target, then calls
 * super.unbind to clear the inherited ones.
 */
package solmenia.app.translatez.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class TextFragment_ViewBinding extends BaseTranslateFragment_ViewBinding {
    private TextFragment target;

    public TextFragment_ViewBinding(TextFragment target, View source) {
        // The base binding runs first, so inherited fields are set before the subclass fields.
        super(target, source);
        this.target = target;
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", ImageButton.class);
        target.clearFromButton = Utils.findRequiredViewAsType(source, R.id.clear_from_button, "field 'clearFromButton'", ImageButton.class);
        target.pasteFromButton = Utils.findRequiredViewAsType(source, R.id.paste_from_button, "field 'pasteFromButton'", ImageButton.class);
        target.cameraFromButton = Utils.findRequiredViewAsType(source, R.id.camera_from_button, "field 'cameraFromButton'", ImageButton.class);
        target.toLayout = Utils.findRequiredViewAsType(source, R.id.to_layout, "field 'toLayout'", RelativeLayout.class);
        target.toTextView = Utils.findRequiredViewAsType(source, R.id.to_txt, "field 'toTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TextFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is nulled before the fields, so a repeat call hits the already-cleared check
            // and throws before reaching the base unbind.
            this.target = null;
            target.switchButton = null;
            target.clearFromButton = null;
            target.pasteFromButton = null;
            target.cameraFromButton = null;
            target.toLayout = null;
            target.toTextView = null;
            // Called last, so the subclass fields are cleared before the base clears its own.
            super.unbind();
        }
    }
}
