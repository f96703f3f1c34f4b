/*
 * Fills the checkbox, the two flag images and the two text fields of a
 * StarredTranslateAdapter.StarredTranslateViewHolder from its row view, ButterKnife style.
 * unbind() sets them and the stored target back to null. The holder's ButterKnife.bind call finds
 * this class through the holder's binary name with _ViewBinding appended, so renaming either one
 * breaks binding at run time.
 */
package solmenia.app.translatez.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class StarredTranslateAdapter$StarredTranslateViewHolder_ViewBinding implements Unbinder {
    private StarredTranslateAdapter.StarredTranslateViewHolder target;

    public StarredTranslateAdapter$StarredTranslateViewHolder_ViewBinding(StarredTranslateAdapter.StarredTranslateViewHolder target,
                                                                          View view) {
        this.target = target;
        // Both translation
        // adapters inflate the same row layout, so this binding uses the same ids as the text
        // adapter's binding.
        target.checkBox = Utils.findRequiredViewAsType(view,R.id.checkbox, "field 'checkBox'", CheckBox.class);
        // A missing id or a mismatched view type makes the lookup throw with the quoted field name
        // in its message, so the layout must keep all five ids.
        target.flagFromImageView = Utils.findRequiredViewAsType(view, R.id.flag_from_image_view, "field 'flagFromImageView'",
                ImageView.class);
        target.fromTextView = Utils.findRequiredViewAsType(view, R.id.item_from_text, "field 'fromTextView'", TextView.class);
        target.flagToImageView = Utils.findRequiredViewAsType(view, R.id.flag_to_image_view, "field 'flagToImageView'", ImageView.class);
        target.toTextView = Utils.findRequiredViewAsType(view, R.id.item_to_text, "field 'toTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        StarredTranslateAdapter.StarredTranslateViewHolder target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.checkBox = null;
        target.flagFromImageView = null;
        target.fromTextView = null;
        target.flagToImageView = null;
        target.toTextView = null;
    }
}
