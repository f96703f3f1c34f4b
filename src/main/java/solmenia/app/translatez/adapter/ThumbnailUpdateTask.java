/*
 * Sets the given thumbnail bitmap on the image view of the listener's holder; because it touches a
 * view, it must run on the main thread.
 */
package solmenia.app.translatez.adapter;

import android.graphics.Bitmap;

class ThumbnailUpdateTask implements Runnable {
    final BitmapLoadListener listener;
    final Bitmap thumbnail;

    ThumbnailUpdateTask(final BitmapLoadListener listener,
                        final Bitmap thumbnail) {
        this.listener = listener;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        listener.holder.thumbnailImageView.setImageBitmap(thumbnail);
    }
}
