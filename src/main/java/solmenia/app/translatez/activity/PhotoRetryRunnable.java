package solmenia.app.translatez.activity;

class PhotoRetryRunnable implements Runnable {
    final PhotoTranslateActivity activity;

    PhotoRetryRunnable(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultsView();
    }
}
