/*
 * Fills the five view fields of a LanguageAdapter.LanguageViewHolder from its row layout in
 * ButterKnife's binding form, and unbind() clears them again. ButterKnife.bind finds this class by
 * the holder's binary class name plus _ViewBinding, so the name must keep its $ form.
 */
package solmenia.app.translatez.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class LanguageAdapter$LanguageViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.LanguageViewHolder target;

    public LanguageAdapter$LanguageViewHolder_ViewBinding(LanguageAdapter.LanguageViewHolder target, View view) {
        this.target = target;
        // Each lookup throws, naming the field in its message, when the id is missing from the row
        // or the view has another type.
        target.selectedLayout = Utils.findRequiredViewAsType(view, R.id.selected_layout, "field 'selectedLayout'", LinearLayout.class);
        target.flagImageView = Utils.findRequiredViewAsType(view, R.id.flag_image_view, "field 'flagImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(view, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.statusButton = Utils.findRequiredViewAsType(view, R.id.status_button, "field 'statusButton'", ImageButton.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LanguageAdapter.LanguageViewHolder target = this.target;
        // A second unbind fails rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.selectedLayout = null;
        target.flagImageView = null;
        target.nameTextView = null;
        target.statusButton = null;
        target.progressBar = null;
    }
}
