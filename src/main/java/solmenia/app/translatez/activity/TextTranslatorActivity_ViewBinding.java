/*
 * Binds the text translator layout to TextTranslatorActivity fields. After the base binding runs,
 * each field is looked up by view id in source and cast to its declared type.
 * findRequiredViewAsType throws if an id is missing or the view has another class, and its message
 * names the field, so every id here must exist in the inflated layout.
 */
package solmenia.app.translatez.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import solmenia.app.translatez.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wang.avi.AVLoadingIndicatorView;

public class TextTranslatorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TextTranslatorActivity target;

  public TextTranslatorActivity_ViewBinding(TextTranslatorActivity target, View source) {
    // Runs first, so the fields that BaseActivity_ViewBinding handles are bound before the ones
    // below.
    super(target, source);

    this.target = target;

    // The description string is used only to build the error message when the view is missing or
    // of the wrong class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Both spinners bind as MaterialSpinner, so the layout must declare that class for
    // from_spinner and to_spinner or the cast fails.
    target.fromLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.from_spinner, "field 'fromLanguageSpinner'", MaterialSpinner.class);
    target.toLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.to_spinner, "field 'toLanguageSpinner'", MaterialSpinner.class);
    target.fromTextView = Utils.findRequiredViewAsType(source, R.id.from_text, "field 'fromTextView'", TextView.class);
    target.copyFromButton = Utils.findRequiredViewAsType(source, R.id.button_copy_from, "field 'copyFromButton'", ImageButton.class);
    target.shareFromButton = Utils.findRequiredViewAsType(source, R.id.button_share_from, "field 'shareFromButton'", ImageButton.class);
    target.viewFromButton = Utils.findRequiredViewAsType(source, R.id.button_view_from, "field 'viewFromButton'", ImageButton.class);
    target.toTextView = Utils.findRequiredViewAsType(source, R.id.to_text, "field 'toTextView'", TextView.class);
    target.copyToButton = Utils.findRequiredViewAsType(source, R.id.button_copy_to, "field 'copyToButton'", ImageButton.class);
    target.shareToButton = Utils.findRequiredViewAsType(source, R.id.button_share_to, "field 'shareToButton'", ImageButton.class);
    target.viewToButton = Utils.findRequiredViewAsType(source, R.id.button_view_to, "field 'viewToButton'", ImageButton.class);
    // The loading indicator binds as AVLoadingIndicatorView; like every view here, a different
    // class under R.id.indicator makes binding throw.
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
  }
}
