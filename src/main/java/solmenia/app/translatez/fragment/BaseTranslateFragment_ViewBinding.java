/*
 * ButterKnife binding for BaseTranslateFragment: the constructor looks up each required view by id
 * inside the inflated root, casts it to the expected type and writes it into the fragment's
 * package-private field. Utils.findRequiredViewAsType fails when an id is missing or the view has
 * another type, and its message carries the quoted field name. unbind nulls every field it set and
 * clears target, so it works once and a second call throws IllegalStateException.
 */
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

public class BaseTranslateFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; it doubles as the guard against unbinding twice.
     */
    private BaseTranslateFragment target;

    /**
     * Must run before any fragment method that touches views, such as setLanguage writing to the
     * language labels.
     */
    public BaseTranslateFragment_ViewBinding(BaseTranslateFragment target, View view) {
        this.target = target;
        target.fromTextView = Utils.findRequiredViewAsType(view, R.id.from_txt, "field 'fromTextView'", TextView.class);
        target.micFromButton = Utils.findRequiredViewAsType(view, R.id.mic_from_btn, "field 'micFromButton'", ImageView.class);
        // from_lang is also the id that the fragment's onClick matches for the source language
        // picker.
        target.languageFromLayout = Utils.findRequiredViewAsType(view, R.id.from_lang, "field 'languageFromLayout'", LinearLayout.class);
        target.languageFromTextView = Utils.findRequiredViewAsType(view, R.id.from_lang_txt, "field 'languageFromTextView'", TextView.class);
        target.speakFromButton = Utils.findRequiredViewAsType(view, R.id.speak_btn, "field 'speakFromButton'", ImageButton.class);
        // to_lang is matched in onClick for the target language picker.
        target.languageToLayout = Utils.findRequiredViewAsType(view, R.id.to_lang, "field 'languageToLayout'", LinearLayout.class);
        target.languageToTextView = Utils.findRequiredViewAsType(view, R.id.to_lang_txt, "field 'languageToTextView'", TextView.class);
        target.toTextView = Utils.findRequiredViewAsType(view, R.id.to_txt, "field 'toTextView'", TextView.class);
        target.copyToButton = Utils.findRequiredViewAsType(view, R.id.copy_btn, "field 'copyToButton'", ImageButton.class);
        target.shareToButton = Utils.findRequiredViewAsType(view, R.id.share_btn, "field 'shareToButton'", ImageButton.class);
        target.speakToButton = Utils.findRequiredViewAsType(view, R.id.speak_to_btn, "field 'speakToButton'", ImageButton.class);
        // This id is bound to the loading indicator view; its value is kept as the layout defines
        // it.
        target.loadingIndicatorView = Utils.findRequiredViewAsType(view, R.id.review_loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.inputLayout = Utils.findRequiredViewAsType(view, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
        target.inputEditText = Utils.findRequiredViewAsType(view, R.id.input_txt, "field 'inputEditText'", ActionEditText.class);
        target.clearInputButton = Utils.findRequiredViewAsType(view, R.id.clear_btn, "field 'clearInputButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared before the views are nulled, so any later
        // unbind hits the check above.
        BaseTranslateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the views stops the fragment from keeping the discarded view hierarchy alive.
        target.fromTextView = null;
        target.micFromButton = null;
        target.languageFromLayout = null;
        target.languageFromTextView = null;
        target.speakFromButton = null;
        target.languageToLayout = null;
        target.languageToTextView = null;
        target.toTextView = null;
        target.copyToButton = null;
        target.shareToButton = null;
        target.speakToButton = null;
        target.loadingIndicatorView = null;
        target.inputLayout = null;
        target.inputEditText = null;
        target.clearInputButton = null;
    }
}
