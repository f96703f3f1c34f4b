/*
 * Runs on the UI thread when the recognizer is not operational: it shows the no-text message and
 * also a short toast with the text_not_found string.
 */
package solmenia.app.translatez.activity;

import android.widget.Toast;

import solmenia.app.translatez.R;

class PhotoTextNotFoundRunnable implements Runnable {
    final PhotoDetectRunnable task;

    PhotoTextNotFoundRunnable(PhotoDetectRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showNoTextMessage();
        Toast.makeText(task.activity, task.activity.getString(R.string.text_not_found), Toast.LENGTH_SHORT).show();
    }
}
