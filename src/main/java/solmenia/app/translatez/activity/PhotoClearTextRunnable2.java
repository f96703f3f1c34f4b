package solmenia.app.translatez.activity;

class PhotoClearTextRunnable2 implements Runnable {
    final PhotoTranslateActivity activity;

    PhotoClearTextRunnable2(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same as PhotoClearTextRunnable: empties textLayout on the UI thread.
        activity.textLayout.removeAllViews();
    }
}
