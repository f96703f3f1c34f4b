/*
 * Confirm action that deletes the downloaded translation model for the chosen language through
 * TranslationModelManager; cancelling does nothing.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.model.Language;

class LanguageRemoveAction implements NativeAdDialog.DialogCallback {
    final LanguageActivity activity;
    final TranslationModelManager service;
    final Language language;

    LanguageRemoveAction(LanguageActivity activity, TranslationModelManager service, Language language) {
        this.activity = activity;
        this.service = service;
        this.language = language;
    }

    @Override
    public void onConfirm() {
        // Unlike the download action, the full code is passed without trimming at a hyphen, and
        // the list is not refreshed here.
        service.deleteModel(language.getCode());
    }

    @Override
    public void onCancel() {

    }
}
