/*
 * Network listener for translating one text block on the photo screen. It carries the block's
 * coordinates, source text and slot in textEntries. A response is handed to TranslateJsonRunnable
 * on the UI thread. An error stores the source text as its own translation in the slot and calls
 * onEntryDone directly on the callback's thread.
 */
package solmenia.app.translatez.activity;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import solmenia.app.translatez.model.TextBlock2;

import org.json.JSONObject;

class TranslateRequestListener implements JSONObjectRequestListener {
    final PhotoTranslateActivity activity;
    final int x1;
    final int y1;
    final int x2;
    final int y2;
    final String sourceText;
    final int position;

    TranslateRequestListener(PhotoTranslateActivity activity, int x1, int y1, int x2, int y2, String sourceText, int position) {
        this.activity = activity;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.sourceText = sourceText;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.runOnUiThread(new TranslateJsonRunnable(this, response));
    }

    @Override
    public void onError(ANError anError) {
        anError.printStackTrace();
        activity.textEntries[position] = new TextBlock2(sourceText, sourceText, x1, y1, x2, y2);
        activity.onEntryDone();
    }
}
