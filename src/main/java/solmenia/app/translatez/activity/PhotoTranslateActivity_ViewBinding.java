/*
 * Fills PhotoTranslateActivity's camera, zoom, loading, capture, crop, controller and language
 * views from the root view. It extends PhotoDetailBaseActivity_ViewBinding, so its super call
 * first sets the star button, content layout and overlay layout. The chain then continues up to
 * BaseActivity_ViewBinding. After that, this constructor binds its own fifteen fields.
 */
package solmenia.app.translatez.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import solmenia.app.translatez.R;
import solmenia.app.translatez.view.ZoomableScrollView;
import solmenia.app.translatez.view.cameraview.CameraView;

public class PhotoTranslateActivity_ViewBinding extends PhotoDetailBaseActivity_ViewBinding {
  private PhotoTranslateActivity target;

  public PhotoTranslateActivity_ViewBinding(PhotoTranslateActivity target, View source) {
    // The superclass keeps its own private target, so this class stores the same object under its
    // narrower type.
    super(target, source);
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing or
    // the view is of another type, so the layout must contain all fifteen views.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.zoomableScrollView = Utils.findRequiredViewAsType(source, R.id.zoomable_scrollview, "field 'zoomableScrollView'", ZoomableScrollView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.buttonCameraLayout = Utils.findRequiredViewAsType(source, R.id.button_camera_layout, "field 'buttonCameraLayout'", RelativeLayout.class);
    target.flashButton = Utils.findRequiredViewAsType(source, R.id.flash_button, "field 'flashButton'", ImageButton.class);
    target.translateLayout = Utils.findRequiredViewAsType(source, R.id.translate_layout, "field 'translateLayout'", RelativeLayout.class);
    target.cropLayout = Utils.findRequiredViewAsType(source, R.id.crop_layout, "field 'cropLayout'", LinearLayout.class);
    target.typeScanTextView = Utils.findRequiredViewAsType(source, R.id.type_scan_text_view, "field 'typeScanTextView'", TextView.class);
    // controllerLayout and loadingLayout are the views LoadCallbackImpl switches when loading
    // ends, so they must be bound before that callback fires.
    target.controllerLayout = Utils.findRequiredViewAsType(source, R.id.controller_layout, "field 'controllerLayout'", RelativeLayout.class);
    target.languageLayout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'languageLayout'", RelativeLayout.class);
    target.languageFromLayout = Utils.findRequiredViewAsType(source, R.id.language_from_layout, "field 'languageFromLayout'", LinearLayout.class);
    target.languageFromTextView = Utils.findRequiredViewAsType(source, R.id.language_from_name_text_view, "field 'languageFromTextView'", TextView.class);
    target.languageToLayout = Utils.findRequiredViewAsType(source, R.id.language_to_layout, "field 'languageToLayout'", LinearLayout.class);
    target.languageToTextView = Utils.findRequiredViewAsType(source, R.id.language_to_name_text_view, "field 'languageToTextView'", TextView.class);
  }
}
