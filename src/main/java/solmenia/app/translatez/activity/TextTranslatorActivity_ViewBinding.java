package solmenia.app.translatez.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.a.a_2;

import com.facebook.ads.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the translator screen's views into the activity's fields. super runs first, so the base
 * class's bindings are already in place before these are set.
 */
public class TextTranslatorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TextTranslatorActivity target;

  /**
   * target is kept on the binding. Each assignment pairs a layout id with the view class expected
   * for it. Each quoted name must stay equal to the field it fills.
   */
  public TextTranslatorActivity_ViewBinding(TextTranslatorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = a_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fromLanguageSpinner = a_2.c(source, R.id.from_spinner, "field 'fromLanguageSpinner'", MaterialSpinner.class);
    target.toLanguageSpinner = a_2.c(source, R.id.to_spinner, "field 'toLanguageSpinner'", MaterialSpinner.class);
    target.fromTextView = a_2.c(source, R.id.from_text, "field 'fromTextView'", TextView.class);
    target.copyFromButton = a_2.c(source, R.id.button_copy_from, "field 'copyFromButton'", ImageButton.class);
    target.shareFromButton = a_2.c(source, R.id.button_share_from, "field 'shareFromButton'", ImageButton.class);
    target.viewFromButton = a_2.c(source, R.id.button_view_from, "field 'viewFromButton'", ImageButton.class);
    target.toTextView = a_2.c(source, R.id.to_text, "field 'toTextView'", TextView.class);
    target.copyToButton = a_2.c(source, R.id.button_copy_to, "field 'copyToButton'", ImageButton.class);
    target.shareToButton = a_2.c(source, R.id.button_share_to, "field 'shareToButton'", ImageButton.class);
    target.viewToButton = a_2.c(source, R.id.button_view_to, "field 'viewToButton'", ImageButton.class);
    target.loadingIndicatorView = a_2.c(source, R.id.indicator, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
  }
}
