package solmenia.app.translatez.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import solmenia.app.translatez.R;
import solmenia.app.translatez.view.ActionEditText;

/**
 * Assigns every view field of BaseTranslateFragment from the inflated view by id. It depends on
 * those fields staying non-private and in this package, so renaming or hiding one breaks this
 * binding.
 */
public class BaseTranslateFragment_ViewBinding implements Unbinder {

    private BaseTranslateFragment target;

    public BaseTranslateFragment_ViewBinding(BaseTranslateFragment target, View view) {
        this.target = target;
        target.fromTextView = Utils.c(view, R.id.from_txt, "field 'fromTextView'", TextView.class);
        target.micFromButton = Utils.c(view, R.id.mic_from_btn, "field 'micFromButton'", ImageView.class);
        // from_lang is also the id that BaseTranslateFragment.onClick uses for the source-language
        // tap, so this id and that switch must change together.
        target.languageFromLayout = Utils.c(view, R.id.from_lang, "field 'languageFromLayout'", LinearLayout.class);
        target.languageFromTextView = Utils.c(view, R.id.from_lang_txt, "field 'languageFromTextView'", TextView.class);
        target.speakFromButton = Utils.c(view, R.id.speak_btn, "field 'speakFromButton'", ImageButton.class);
        // to_lang is likewise the id that onClick uses for the target-language tap.
        target.languageToLayout = Utils.c(view, R.id.to_lang, "field 'languageToLayout'", LinearLayout.class);
        target.languageToTextView = Utils.c(view, R.id.to_lang_txt, "field 'languageToTextView'", TextView.class);
        target.toTextView = Utils.c(view, R.id.to_txt, "field 'toTextView'", TextView.class);
        target.copyToButton = Utils.c(view, R.id.copy_btn, "field 'copyToButton'", ImageButton.class);
        target.shareToButton = Utils.c(view, R.id.share_btn, "field 'shareToButton'", ImageButton.class);
        target.speakToButton = Utils.c(view, R.id.speak_to_btn, "field 'speakToButton'", ImageButton.class);
        target.loadingIndicatorView = Utils.c(view, R.id.review_loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.inputLayout = Utils.c(view, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
        target.inputEditText = Utils.c(view, R.id.input_txt, "field 'inputEditText'", ActionEditText.class);
        target.clearInputButton = Utils.c(view, R.id.clear_btn, "field 'clearInputButton'", ImageButton.class);
    }

}
