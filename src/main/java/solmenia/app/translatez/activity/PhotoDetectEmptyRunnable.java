/*
 * Posted to the UI thread when on-device detection finds no text blocks; it calls
 * showNoTextMessage.
 */
package solmenia.app.translatez.activity;

class PhotoDetectEmptyRunnable implements Runnable {
    final PhotoDetectRunnable task;

    PhotoDetectEmptyRunnable(PhotoDetectRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showNoTextMessage();
    }
}
