/*
 * Delayed task that reloads the AdMob interstitial, but only if the manager still has no ad
 * object.
 */
package solmenia.app.translatez.ads;

class AdRetryTask implements java.lang.Runnable {
    final InterstitialAdListener listener;

    AdRetryTask(InterstitialAdListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.adManager.interstitialAd == null) {
            listener.adManager.loadInterstitial();
        }
    }
}
