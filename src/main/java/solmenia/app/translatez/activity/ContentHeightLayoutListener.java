/*
 * Sizes the photo detail content layout once, after its first global layout. The new height
 * follows the bitmap's aspect ratio at the screen width but is never less than the screen height.
 */
package solmenia.app.translatez.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ContentHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoDetailBaseActivity activity;
    final Bitmap bitmap;
    final DisplayMetrics displayMetrics;

    ContentHeightLayoutListener(PhotoDetailBaseActivity activity, Bitmap bitmap, DisplayMetrics displayMetrics) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so it runs only once. Otherwise the setLayoutParams call
        // below would start another layout pass and call it again.
        activity.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.contentLayout.getLayoutParams();
        float ratio = ((float) bitmap.getHeight()) / bitmap.getWidth();
        int height = (int) (ratio * displayMetrics.widthPixels);
        // Example on a 1080x1920 screen: a 1000x2000 bitmap has ratio 2.0, giving 2160, which is
        // kept. A 2000x1000 bitmap gives 540, so the screen height of 1920 is used instead.
        params.height = height > displayMetrics.heightPixels ? height : displayMetrics.heightPixels;
        activity.contentLayout.setLayoutParams(params);
    }
}
