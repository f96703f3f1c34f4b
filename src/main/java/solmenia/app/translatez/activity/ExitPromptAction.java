/*
 * Callback for the exit dialog in MainActivity: confirming posts MainConfirmRunnable after 50 ms,
 * and cancelling resets exitAdShown to false.
 */
package solmenia.app.translatez.activity;

import android.os.Handler;

import solmenia.app.translatez.ads.NativeAdDialog;

class ExitPromptAction implements NativeAdDialog.DialogCallback {
    final MainActivity activity;

    ExitPromptAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        new Handler().postDelayed(new MainConfirmRunnable(this), 50);
    }

    @Override
    public void onCancel() {
        activity.exitAdShown = false;
    }
}
