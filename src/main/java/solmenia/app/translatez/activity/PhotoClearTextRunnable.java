/*
 * Runnable that empties the photo activity's textLayout by removing all of its child views.
 */
package solmenia.app.translatez.activity;

class PhotoClearTextRunnable implements Runnable {
    final PhotoTranslateActivity activity;

    PhotoClearTextRunnable(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.textLayout.removeAllViews();
    }
}
