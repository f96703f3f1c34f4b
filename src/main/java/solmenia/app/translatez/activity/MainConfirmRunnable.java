/*
 * Posted Runnable that closes the activity held by the exit prompt action when it runs.
 */
package solmenia.app.translatez.activity;

/**
 * Runs shortly after the exit prompt is confirmed and closes the main screen.
 */
class MainConfirmRunnable implements Runnable {
    final ExitPromptAction action;

    MainConfirmRunnable(ExitPromptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.activity.finish();
    }
}
