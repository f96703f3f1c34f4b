/*
 * Reaches the activity through the PhotoCameraCallback it was built with, so the refresh uses
 * whichever activity that callback holds at run time.
 */
package solmenia.app.translatez.activity;

/**
 * Posted work that refreshes layout visibility on the callback's activity.
 */
class UpdateVisibilityRunnable implements Runnable {
    final PhotoCameraCallback owner;

    UpdateVisibilityRunnable(PhotoCameraCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.activity.updateLayoutVisibility();
    }
}
