/*
 * Binds TextActivity's editable text field from the root view after the superclass binding runs,
 * throwing if edit_text is missing or is not an EditText.
 */
package solmenia.app.translatez.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class TextActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TextActivity target;

  public TextActivity_ViewBinding(TextActivity target, View source) {
    super(target, source);
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
  }
}
