package solmenia.app.translatez.activity;

import solmenia.app.translatez.ads.NativeAdDialog;

class LanguageReloadAction implements NativeAdDialog.DialogCallback {
    final LanguageActivity activity;

    LanguageReloadAction(LanguageActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming leaves offline mode; cancelling keeps the current mode.
     */
    @Override
    public void onConfirm() {
        activity.setOfflineMode(false);
    }

    @Override
    public void onCancel() {

    }
}
