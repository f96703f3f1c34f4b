package solmenia.app.translatez.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import solmenia.app.translatez.R;

/**
 * Extends the base binding, so the shared views are bound by super before these fragment-specific
 * ones.
 */
public class TextFragment_ViewBinding extends BaseTranslateFragment_ViewBinding {
    private TextFragment target2;

    public TextFragment_ViewBinding(TextFragment target2, View source) {
        super(target2, source);
        this.target2 = target2;
        // Each id is required and throws at bind time if it is missing or of the wrong type.
        // Several of these ids are the cases handled in TextFragment.onClick.
        target2.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", ImageButton.class);
        target2.clearFromButton = Utils.findRequiredViewAsType(source, R.id.clear_from_button, "field 'clearFromButton'", ImageButton.class);
        target2.pasteFromButton = Utils.findRequiredViewAsType(source, R.id.paste_from_button, "field 'pasteFromButton'", ImageButton.class);
        target2.cameraFromButton = Utils.findRequiredViewAsType(source, R.id.camera_from_button, "field 'cameraFromButton'", ImageButton.class);
        target2.toLayout = Utils.findRequiredViewAsType(source, R.id.to_layout, "field 'toLayout'", RelativeLayout.class);
        target2.toTextView = Utils.findRequiredViewAsType(source, R.id.to_txt, "field 'toTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TextFragment target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // This class's own fields are cleared before super.unbind. A repeat call throws here
            // and never reaches the base.
            this.target2 = null;
            target2.switchButton = null;
            target2.clearFromButton = null;
            target2.pasteFromButton = null;
            target2.cameraFromButton = null;
            target2.toLayout = null;
            target2.toTextView = null;
            super.unbind();
        }
    }
}
