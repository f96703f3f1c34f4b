/*
 * Binds the single section-title TextView of a LanguageAdapter.SectionViewHolder by id,
 * ButterKnife style, and clears it on unbind(). The holder's ButterKnife.bind call locates this
 * class by its $-form name.
 */
package solmenia.app.translatez.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class LanguageAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.SectionViewHolder target;

    public LanguageAdapter$SectionViewHolder_ViewBinding(LanguageAdapter.SectionViewHolder target, View view) {
        this.target = target;
        target.sectionTextView = Utils.findRequiredViewAsType(view, R.id.section_text_view, "field 'sectionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LanguageAdapter.SectionViewHolder target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sectionTextView = null;
    }
}
