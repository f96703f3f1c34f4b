/*
 * Fills one slot of the photo screen's textEntries after a model translation: on success it stores
 * a TextBlock2 with the original text, the result and the coordinates x1, y1, x2, y2. On failure
 * the original text is stored as its own translation, so the slot is still filled. Either way
 * onEntryDone is called once.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.model.TextBlock2;

class TranslateCallback implements TranslationModelManager.TranslationCallback {
    final PhotoTranslateActivity activity;
    final String text;
    final int x1;
    final int y1;
    final int x2;
    final int y2;
    final int position;

    TranslateCallback(PhotoTranslateActivity activity, String text, int x1, int y1, int x2, int y2, int position) {
        this.activity = activity;
        this.text = text;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.position = position;
    }

    @Override
    public void onSuccess(String result) {
        activity.textEntries[position] = new TextBlock2(text, result, x1, y1, x2, y2);
        activity.onEntryDone();
    }

    @Override
    public void onFailure(Exception e) {
        activity.textEntries[position] = new TextBlock2(text, text, x1, y1, x2, y2);
        activity.onEntryDone();
    }
}
