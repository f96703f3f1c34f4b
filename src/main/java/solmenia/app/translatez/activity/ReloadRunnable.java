package solmenia.app.translatez.activity;

/**
 * Posted work that refreshes layout visibility on the callback's activity.
 */
class ReloadRunnable implements Runnable {
    final PhotoCameraCallback owner;

    ReloadRunnable(PhotoCameraCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.activity.updateLayoutVisibility();
    }
}
