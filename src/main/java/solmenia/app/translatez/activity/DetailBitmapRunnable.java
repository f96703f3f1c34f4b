/*
 * Carries a loaded bitmap onto the UI thread, where run hands it to the detail activity's
 * addPreviewView; DetailGlideListener.onResourceReady posts it.
 */
package solmenia.app.translatez.activity;

import android.graphics.Bitmap;

class DetailBitmapRunnable implements Runnable {
    final DetailGlideListener owner;
    final Bitmap bitmap;

    DetailBitmapRunnable(DetailGlideListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.activity.addPreviewView(bitmap);
    }
}
