/*
 * Tracks the life of AdManager's AdMob interstitial. On close it runs and clears the pending
 * callback and loads the next ad. On a failed load it drops the ad and schedules a retry; loads
 * and failures are logged and tracked.
 */
package solmenia.app.translatez.ads;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import solmenia.app.translatez.application.MainApplication;

class InterstitialAdListener extends AdListener {
    final AdManager adManager;

    InterstitialAdListener(AdManager adManagerObj) {
        adManager = adManagerObj;
    }

    @Override
    public void onAdClosed() {
        if (adManager.callback != null) {
            adManager.callback.onComplete();
            adManager.callback = null;
        }
        adManager.reloadInterstitial();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("Admob", String.valueOf(errorCode));
        MainApplication.trackEvent("admob_load_failed", 1.0F);
        // Setting the field to null lets AdRetryTask see that the ad is still missing; if a load
        // has started in the meantime, the retry does nothing.
        adManager.interstitialAd = null;
        Handler handler = new Handler();
        // Retry loading after five minutes
        handler.postDelayed(new AdRetryTask(this), 300000L);
    }

    @Override
    public void onAdLoaded() {
        Log.d("Admob", "Loaded");
        MainApplication.trackEvent("admob_loaded", 1.0F);
    }
}
