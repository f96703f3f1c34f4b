/*
 * Runs on the UI thread and passes the JSON response, together with the owning listener's
 * coordinates, source text and slot, to parseTranslation. An exception from parsing is printed and
 * otherwise swallowed.
 */
package solmenia.app.translatez.activity;

import org.json.JSONObject;

class TranslateJsonRunnable implements Runnable {
    final TranslateRequestListener owner;
    final JSONObject json;

    TranslateJsonRunnable(TranslateRequestListener owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            owner.activity.parseTranslation(json, owner.x1, owner.y1, owner.x2, owner.y2, owner.sourceText, owner.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
