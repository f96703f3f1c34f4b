package solmenia.app.translatez.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.ads.mediation.inmobi.R;

public class TextTranslateAdapter$TextTranslateViewHolder_ViewBinding implements Unbinder {
    private TextTranslateAdapter.TextTranslateViewHolder target;

    public TextTranslateAdapter$TextTranslateViewHolder_ViewBinding(TextTranslateAdapter.TextTranslateViewHolder target,
                                                                          View view) {
        this.target = target;
        // R.id.checkbox comes from the R class imported from another package. The row layout is
        // the same one the starred adapter inflates, so these ids match that adapter's binding.
        target.checkBox = Utils.c(view, R.id.checkbox, "field 'checkBox'",
                CheckBox.class);
        target.flagFromImageView = Utils.c(view, 2131230982, "field 'flagFromImageView'",
                ImageView.class);
        target.fromTextView = Utils.c(view, 2131231186, "field 'fromTextView'",
                TextView.class);
        target.flagToImageView = Utils.c(view, 2131230983, "field 'flagToImageView'",
                ImageView.class);
        target.toTextView = Utils.c(view, 2131231188, "field 'toTextView'",
                TextView.class);
    }
}
