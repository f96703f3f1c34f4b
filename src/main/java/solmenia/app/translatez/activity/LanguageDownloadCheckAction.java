/*
 * Confirm action for downloading a translation model from the language list. It trims the language
 * code to its base, asks TranslationModelManager to download it, and refreshes the list: in
 * offline mode the languages are reloaded and the whole list redrawn, otherwise only the row at
 * position is redrawn. Cancelling does nothing.
 */
package solmenia.app.translatez.activity;

import android.widget.Toast;

import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.utils.ConnectivityReceiver;

class LanguageDownloadCheckAction implements NativeAdDialog.DialogCallback {
    final LanguageActivity activity;
    final Language language;
    final TranslationModelManager service;
    final int position;

    LanguageDownloadCheckAction(LanguageActivity activity, Language language, TranslationModelManager service, int position) {
        this.activity = activity;
        this.language = language;
        this.service = service;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        String languageCode = language.getCode();
        // Keeps only the part before the first hyphen, so "zh-TW" becomes "zh"; a code without a
        // hyphen is used as it is.
        if (languageCode.contains("-")) {
            languageCode = languageCode.substring(0, languageCode.indexOf("-"));
        }
        if (ConnectivityReceiver.isConnected()) {
            MainApplication.trackEvent("Start_Download_Language", 1f);
            service.downloadModelConditioned(languageCode);
            if (activity.offlineMode) {
                activity.loadLanguages();
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.notifyItemChanged(position);
            }
        } else {
            // Without a connection downloadModel is still called and a toast reports the missing
            // connection, but the list is not refreshed.
            service.downloadModel(languageCode);
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {

    }
}
