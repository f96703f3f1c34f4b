/*
 * ButterKnife binding for DetailPhotoActivity. The parent binding fills the inherited fields
 * first, then this class looks up the close button and the preview layout in the inflated view.
 */
package solmenia.app.translatez.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import solmenia.app.translatez.R;

public class DetailPhotoActivity_ViewBinding extends PhotoDetailBaseActivity_ViewBinding {
  private DetailPhotoActivity target;

  public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.closeButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageButton.class);
    target.previewLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'previewLayout'", FrameLayout.class);
  }
}
