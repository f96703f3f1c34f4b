package solmenia.app.translatez.activity;

/**
 * Runs shortly after the exit prompt is confirmed and closes the main screen.
 */
class MainConfirmRunnable implements Runnable {
    final MainTtsAction action;

    MainConfirmRunnable(MainTtsAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.activity.finish();
    }
}
