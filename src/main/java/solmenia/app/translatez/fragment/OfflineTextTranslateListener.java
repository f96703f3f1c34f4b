/*
 * Receives the result of an on-device translation that the text fragment started for one source
 * text. On success it shows the translation, refreshes the output views and star state, and stores
 * a history entry. On failure it resets the output views and shows the exception message in a
 * short toast, and both paths record an analytics event.
 */
package solmenia.app.translatez.fragment;

import android.widget.Toast;

import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.ads.TranslationModelManager;

class OfflineTextTranslateListener implements TranslationModelManager.TranslationCallback {
    private final TextFragment fragment;
    private final String sourceText;

    OfflineTextTranslateListener(TextFragment fragment, String sourceText) {
        this.fragment = fragment;
        this.sourceText = sourceText;
    }

    @Override
    public void onSuccess(String translatedText) {
        fragment.toTextView.setText(translatedText);
        fragment.updateToViews(true);
        fragment.updateStarState(sourceText, translatedText, false);
        // History gets the trimmed translation, while the view shows it as received.
        fragment.addHistory(sourceText, translatedText.trim(), fragment.translationMode.toString(), false);

        MainApplication.trackEvent("offline_text_translated", 1f);
    }

    @Override
    public void onFailure(Exception exception) {
        fragment.updateToViews(false);
        Toast.makeText(fragment.getContext(), exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        MainApplication.trackEvent("offline_text_translate_failed", 1f);
    }
}
