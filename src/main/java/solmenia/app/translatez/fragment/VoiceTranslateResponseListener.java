/*
 * Passes the networking library's JSON callback on to the voice fragment for one source text. A
 * response reaches handleTranslateResult with a null error, and an error arrives with a null
 * result. Each call carries the fragment's translation mode, read when the callback fires.
 */
package solmenia.app.translatez.fragment;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

class VoiceTranslateResponseListener implements JSONObjectRequestListener {
    private final VoiceFragment fragment;
    private final String sourceText;

    VoiceTranslateResponseListener(VoiceFragment fragment, String sourceText) {
        this.fragment = fragment;
        this.sourceText = sourceText;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.e("Result Translate", response.toString());
        fragment.handleTranslateResult(sourceText, response, null, fragment.translationMode.toString());
    }

    @Override
    public void onError(ANError anError) {
        anError.printStackTrace();
        fragment.handleTranslateResult(sourceText, null, anError, fragment.translationMode.toString());
    }
}
