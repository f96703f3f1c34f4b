/*
 * Native ad failure listener that ignores failures, so AdManager.nativeAd keeps its earlier value.
 */
package solmenia.app.translatez.ads;

import com.google.android.gms.ads.AdListener;

class NativeAdFailListener extends AdListener {
    final AdManager adManager;

    NativeAdFailListener(AdManager adManagerObj) {
        adManager = adManagerObj;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
