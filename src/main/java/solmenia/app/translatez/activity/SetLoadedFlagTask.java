package solmenia.app.translatez.activity;

/**
 * Only sets showAdPending; nothing here ever clears it.
 */
class SetLoadedFlagTask implements Runnable {
    final MainActivity activity;

    SetLoadedFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAdPending = true;
    }
}
