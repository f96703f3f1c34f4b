/*
 * Runs on-device text recognition on activity.image and routes the outcome. An unavailable
 * recognizer, an empty result and an exception during processing each end in a UI-thread runnable
 * that shows the no-text message, and only the first also shows a toast. On success the blocks are
 * stored in activity.textBlocks and processTextBlocks runs on this runnable's thread. The detector
 * is released on every path before any further work.
 */
package solmenia.app.translatez.activity;

import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import solmenia.app.translatez.application.MainApplication;

import java.util.ArrayList;
import java.util.List;

class PhotoDetectRunnable implements Runnable {
    final PhotoTranslateActivity activity;

    PhotoDetectRunnable(PhotoTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextRecognizer detector = new TextRecognizer.Builder(activity.getApplicationContext()).build();
        if (!detector.isOperational()) {
            detector.release();
            activity.runOnUiThread(new PhotoTextNotFoundRunnable(this));
        } else {
            Frame frame = new Frame.Builder().setBitmap(activity.image).build();
            SparseArray<TextBlock> textBlocks = detector.detect(frame);
            // convert textBlocks to a list
            List<TextBlock> tmpList = new ArrayList<>();
            for (int i = 0; i < textBlocks.size(); i++) {
                tmpList.add(textBlocks.valueAt(i));
            }
            if (tmpList.size() == 0) {
                detector.release();
                activity.runOnUiThread(new PhotoDetectEmptyRunnable(this));
            } else {
                detector.release();
                try {
                    // The list is assigned before processTextBlocks is called, and neither step is
                    // moved to the UI thread.
                    activity.textBlocks = tmpList;
                    activity.processTextBlocks();
                    MainApplication.trackEvent("detected_photo_mobile", 1f);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new PhotoDetectErrorRunnable(this));
                }
            }
        }
    }
}
