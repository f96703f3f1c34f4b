/*
 * Runnable that raises MainActivity's showAdPending flag when it runs, for whatever reads it
 * later.
 */
package solmenia.app.translatez.activity;

/**
 * Only sets showAdPending; nothing here ever clears it.
 */
class ShowAdPendingTask implements Runnable {
    final MainActivity activity;

    ShowAdPendingTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAdPending = true;
    }
}
