package solmenia.app.translatez.adapter;

import android.graphics.Bitmap;

class ThumbnailUpdateTask implements Runnable {
    final BitmapLoadListener holder;
    final Bitmap thumbnail;

    ThumbnailUpdateTask(final BitmapLoadListener holder,
                        final Bitmap thumbnail) {
        this.holder = holder;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the UI thread.
        holder.holder.thumbnailImageView.setImageBitmap(thumbnail);
    }
}
