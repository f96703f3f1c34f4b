/*
 * Handles a captured photo: stops the camera, decodes the bytes into activity.image, displays and
 * shows it, then posts UpdateVisibilityRunnable after 300 ms.
 */
package solmenia.app.translatez.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;

import solmenia.app.translatez.view.cameraview.CameraCallback;

class PhotoCameraCallback extends CameraCallback {
    final PhotoTranslateActivity activity;

    PhotoCameraCallback(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data) {
        super.onPictureTaken(data);
        activity.cameraView.stop();
        activity.showCamera = false;
        // If the bytes are not a decodable image, decodeByteArray returns null, and that null is
        // stored in image.
        activity.image = BitmapFactory.decodeByteArray(data, 0, data.length);
        activity.displayBitmap(activity.image);
        activity.showImage();
        new Handler().postDelayed(new UpdateVisibilityRunnable(this), 300);
    }
}
