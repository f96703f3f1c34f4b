/*
 * Network listener for text translation requests: a successful JSON response is logged under
 * "Result Translate" before it is passed on, and an error has its stack trace printed first.
 */
package solmenia.app.translatez.activity;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import solmenia.app.translatez.utils.LogUtils;

import org.json.JSONObject;

/**
 * Both outcomes reach handleTranslationResponse, with exactly one of response and error non-null.
 */
class TextTranslateRequestListener implements JSONObjectRequestListener {
    final TextTranslatorActivity activity;

    TextTranslateRequestListener(TextTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        LogUtils.log("Result Translate", response.toString());
        // No thread switch happens here, so the activity's handler runs on whatever thread
        // delivered the result.
        activity.handleTranslationResponse(response, null);
    }

    @Override
    public void onError(ANError anError) {
        anError.printStackTrace();
        activity.handleTranslationResponse(null, anError);
    }
}
