/*
 * Passes bitmaps that Glide loads for a photo row to the UI thread by posting a
 * ThumbnailUpdateTask holding this listener and the bitmap. A failed load does nothing here. Both
 * callbacks return false, so Glide still handles the target as usual.
 */
package solmenia.app.translatez.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BitmapLoadListener implements RequestListener<Bitmap> {
    final PhotoDetectAdapter adapter;
    final PhotoDetectAdapter.PhotoDetectViewHolder holder;

    BitmapLoadListener(PhotoDetectAdapter adapter, PhotoDetectAdapter.PhotoDetectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Bitmap resultBitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ((Activity)adapter.context).runOnUiThread(new ThumbnailUpdateTask(this, resultBitmap));
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
