/*
 * Assigns the checkbox, the two flag images and the two text views of a
 * TextTranslateAdapter.TextTranslateViewHolder from its row view in ButterKnife's generated form.
 * unbind() nulls them and drops the target. ButterKnife.bind locates this class from the holder's
 * binary class name plus _ViewBinding, which is why the name carries a $.
 */
package solmenia.app.translatez.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class TextTranslateAdapter$TextTranslateViewHolder_ViewBinding implements Unbinder {
    private TextTranslateAdapter.TextTranslateViewHolder target;

    public TextTranslateAdapter$TextTranslateViewHolder_ViewBinding(TextTranslateAdapter.TextTranslateViewHolder target,
                                                                          View view) {
        this.target = target;
        // The row layout is
        // the same one the starred adapter inflates, so these ids match that adapter's binding.
        target.checkBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkBox'",
                CheckBox.class);
        // Each required lookup throws, with the quoted field name, if its id is absent or the
        // view's type differs, so the shared row layout must keep every one of these ids.
        target.flagFromImageView = Utils.findRequiredViewAsType(view, R.id.flag_from_image_view, "field 'flagFromImageView'",
                ImageView.class);
        target.fromTextView = Utils.findRequiredViewAsType(view, R.id.item_from_text, "field 'fromTextView'",
                TextView.class);
        target.flagToImageView = Utils.findRequiredViewAsType(view, R.id.flag_to_image_view, "field 'flagToImageView'",
                ImageView.class);
        target.toTextView = Utils.findRequiredViewAsType(view, R.id.item_to_text, "field 'toTextView'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TextTranslateAdapter.TextTranslateViewHolder target = this.target;
        // A second unbind is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.checkBox = null;
        target.flagFromImageView = null;
        target.fromTextView = null;
        target.flagToImageView = null;
        target.toTextView = null;
    }
}
