/*
 * Receives the result of an on-device translation that the voice fragment started. The fragment's
 * inputIsTo flag is read when the result arrives and picks the side that gets it. On success the
 * star state, spoken output and history follow. On failure one side's views are refreshed and the
 * exception message is toasted, and both paths record an analytics event.
 */
package solmenia.app.translatez.fragment;

import android.widget.Toast;

import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.ads.TranslationModelManager;

class OfflineVoiceTranslateListener implements TranslationModelManager.TranslationCallback {
    private final VoiceFragment fragment;
    private final String sourceText;

    OfflineVoiceTranslateListener(VoiceFragment fragment, String sourceText) {
        this.fragment = fragment;
        this.sourceText = sourceText;
    }

    @Override
    public void onSuccess(String translatedText) {
        // inputIsTo means the input sat in the to view, so the translation goes into the from
        // view; otherwise it goes into the to view.
        if(fragment.inputIsTo) {
            fragment.fromTextView.setText(translatedText);
            fragment.updateFromUi();
        }
        else {
            fragment.toTextView.setText(translatedText);
            fragment.updateToUi();
        }

        fragment.updateStarState(sourceText, translatedText, fragment.inputIsTo);
        fragment.speakTranslation();
        fragment.addHistory(sourceText, translatedText.trim(), fragment.translationMode.toString(), fragment.inputIsTo);

        MainApplication.trackEvent("offline_voice_translated", 1f);
    }

    @Override
    public void onFailure(Exception exception) {
        if(fragment.inputIsTo) fragment.updateToUi(); else fragment.updateFromUi();
        Toast.makeText(fragment.getContext(), exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        MainApplication.trackEvent("offline_voice_translate_failed", 1f);
    }
}
