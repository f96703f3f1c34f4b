/*
 * Ties the confirm dialog's buttons to PhotoTranslateActivity's premium upgrade screen.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.ads.NativeAdDialog;

/**
 * Native ad dialog callback. The action opens the premium upgrade; cancelling does nothing.
 */
class PhotoUpgradeAction implements NativeAdDialog.DialogCallback {
    final PhotoTranslateActivity activity;

    PhotoUpgradeAction(PhotoTranslateActivity photoTranslateActivity) {
        this.activity = photoTranslateActivity;
    }

    /**
     * Left empty, so dismissing the dialog leaves the photo screen as it was.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.activity.openUpgradePremium(false);
    }
}
