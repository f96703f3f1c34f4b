/*
 * Defers PhotoTranslateActivity.showResultsView() until this Runnable is run, so callers can post
 * it instead of calling it directly.
 */
package solmenia.app.translatez.activity;

class ShowResultsRunnable implements Runnable {
    final PhotoTranslateActivity activity;

    ShowResultsRunnable(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultsView();
    }
}
