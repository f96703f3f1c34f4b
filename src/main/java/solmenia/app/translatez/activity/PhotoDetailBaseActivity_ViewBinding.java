/*
 * Fills PhotoDetailBaseActivity's star button, content layout and overlay layout from the root
 * view, after the superclass constructor has run.
 */
package solmenia.app.translatez.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class PhotoDetailBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoDetailBaseActivity target;

  public PhotoDetailBaseActivity_ViewBinding(PhotoDetailBaseActivity target, View source) {
    super(target, source);
    this.target = target;

    // Subclass bindings such as PhotoTranslateActivity_ViewBinding call this constructor first, so
    // these three fields are set before theirs.
    target.starButton = Utils.findRequiredViewAsType(source, R.id.star_button, "field 'starButton'", ImageButton.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'textLayout'", FrameLayout.class);
  }
}
