/*
 * Stores each loaded native ad in AdManager.nativeAd, replacing any earlier one, for getNativeAd
 * and canShowNative.
 */
package solmenia.app.translatez.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AdManager adManager;

    NativeAdLoadedListener(AdManager adManagerObj) {
        adManager = adManagerObj;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAdObj) {
        adManager.nativeAd = nativeAdObj;
    }
}
