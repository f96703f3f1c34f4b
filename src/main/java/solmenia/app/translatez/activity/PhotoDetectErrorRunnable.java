/*
 * Posted to the UI thread when processing the detected blocks throws; it shows the same no-text
 * message as the empty case.
 */
package solmenia.app.translatez.activity;

class PhotoDetectErrorRunnable implements Runnable {
    final PhotoDetectRunnable task;

    PhotoDetectErrorRunnable(PhotoDetectRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showNoTextMessage();
    }
}
