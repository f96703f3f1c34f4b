package solmenia.app.translatez.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.SectionViewHolder target;

    public LanguageAdapter$SectionViewHolder_ViewBinding(LanguageAdapter.SectionViewHolder target, View view) {
        // Fills sectionTextView during SectionViewHolder's constructor, before any bind sets a
        // section title.
        this.target = target;
        target.sectionTextView = Utils.findRequiredViewAsType(view, 2131231200, "field 'sectionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LanguageAdapter.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sectionTextView = null;
    }
}
