/*
 * Links the upgrade dialog on the language screen to LanguageActivity; the only work is the
 * confirm path's single call to openUpgradePremium with false as its flag.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.ads.NativeAdDialog;

class LanguageUpgradeAction implements NativeAdDialog.DialogCallback {
    final LanguageActivity activity;

    LanguageUpgradeAction(LanguageActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming opens the premium upgrade; cancelling does nothing.
     */
    @Override
    public void onConfirm() {
        activity.openUpgradePremium(false);
    }

    @Override
    public void onCancel() {

    }
}
