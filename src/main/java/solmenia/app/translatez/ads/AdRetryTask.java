package solmenia.app.translatez.ads;

/**
 * Reloads only while interstitialAd is still null, so a load that started meanwhile is not
 * repeated.
 */
class AdRetryTask implements java.lang.Runnable {
    final InterstitialAdListener outer;

    AdRetryTask(InterstitialAdListener retryAdListener) {
        super();
        outer = retryAdListener;
    }

    @Override
    public void run() {
        if (outer.adManager.interstitialAd == null) {
            outer.adManager.loadInterstitial();
        }
    }
}
