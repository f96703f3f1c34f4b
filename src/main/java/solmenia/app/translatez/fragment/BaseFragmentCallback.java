/*
 * Adapts the native-ad dialog callback to a translate fragment: confirming tells the fragment's
 * listener that the ad dialog completed, if one is attached, and cancelling does nothing.
 */
package solmenia.app.translatez.fragment;

import solmenia.app.translatez.ads.NativeAdDialog;

class BaseFragmentCallback implements NativeAdDialog.DialogCallback {
    private final BaseTranslateFragment fragment;

    BaseFragmentCallback(BaseTranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if(fragment.listener != null)
            fragment.listener.onAdDialogCompleted();
    }

    @Override
    public void onCancel() {}
}
