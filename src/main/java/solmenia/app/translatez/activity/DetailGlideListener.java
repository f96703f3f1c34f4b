/*
 * Glide listener for the detail photo: when a bitmap is ready it posts a DetailBitmapRunnable so
 * addPreviewView runs on the UI thread, whatever thread Glide calls from.
 */
package solmenia.app.translatez.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class DetailGlideListener implements RequestListener<Bitmap> {
    final DetailPhotoActivity activity;

    DetailGlideListener(DetailPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, such as applying any error drawable to
        // the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        activity.runOnUiThread(new DetailBitmapRunnable(this, resource));
        // Returning true tells Glide the bitmap was consumed here, so Glide does not also set it
        // on the target.
        return true;
    }
}
