/*
 * Singleton that loads and shows ads: an AdMob interstitial, one native ad and banners on request.
 * init must run once before getInstance returns anything but null; the constructor starts the
 * interstitial and native loads at once. The listener classes write their results back into the
 * package-private fields interstitialAd, nativeAd and callback. showInterstitial checks premium
 * state, a 30-second gap and whether an ad is ready. It then either shows an ad and keeps the
 * callback until InterstitialAdListener reports the close, or calls the callback right away.
 */
package solmenia.app.translatez.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.callbacks.AdCallback;

public class AdManager {
    /**
     * Null until init runs.
     */
    private static AdManager instance = null;
    private Context context;
    /**
     * When it is loaded and not invalidated, this ad is chosen before the AdMob one.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Replaced on every load; InterstitialAdListener sets it to null on a failed load, and
     * AdRetryTask checks for that null.
     */
    InterstitialAd interstitialAd;
    private int loadAttempts = 0;
    /**
     * Callback for the interstitial on screen; InterstitialAdListener calls it and then clears it
     * when the ad closes.
     */
    AdCallback callback;
    /**
     * Milliseconds of the last show; it starts at 0, so the first non-instant call passes the
     * 30-second check.
     */
    private long lastShownTime;
    /**
     * Set by NativeAdLoadedListener; null until a native ad has loaded.
     */
    UnifiedNativeAd nativeAd;
    /**
     * Start of the 15-second gap checked in canShowNative.
     */
    private long lastNativeLoadTime;

    /**
     * Reached only through init.
     */
    private AdManager(Context context) {
        this.context = context;

        reloadInterstitial();

        loadNativeAd();
    }

    /**
     * Returns null if init has not run yet.
     */
    public static AdManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // The class lock means concurrent init calls build one instance; later calls ignore their
        // context.
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager(context);
            }
        }
    }

    void loadInterstitial() {
        // A new object replaces the previous one, so a closed or failed ad is not reused.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_full_id));
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    private void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native))
                .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                .withAdListener(new NativeAdFailListener(this))
                .build();

        final AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);
    }

    /**
     * The banner starts GONE and AdVisibilityListener shows it once it loads, so an empty banner
     * takes no space; the caller adds it to a layout.
     */
    public AdView createBannerAd(AdSize size) {
        AdView bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(context.getResources().getString(R.string.admob_banner_id));
        bannerAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.setAdSize(size);
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdVisibilityListener(this, bannerAdView));

        return bannerAdView;
    }

    public void showInterstitial(boolean instant, AdCallback callback) {
        // Premium users never see an interstitial; their callback runs at once.
        boolean canShow = !PremiumState.getInstance().isEnabled();

        // Without the instant flag, keep at least 30 seconds between full-screen ads
        if (!instant) {
            // Example: last shown at 100000 ms, called at 120000 ms gives 20000 < 30000, so the ad
            // is blocked.
            canShow &= System.currentTimeMillis() - lastShownTime >= 30000L;
        }

        // At least one ad must be ready: AdMob loaded, or Facebook loaded and valid.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            if (facebookInterstitial == null || facebookInterstitial.isAdInvalidated() || !facebookInterstitial.isAdLoaded()) {
                canShow = false;
            }
        }

        if (canShow) {
            // Stored before show so the close listener can complete it.
            this.callback = callback;

            // Set before show, so even a show that throws starts the 30-second gap.
            lastShownTime = System.currentTimeMillis();

            try {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
                    facebookInterstitial.show();

                    MainApplication.trackEvent("facebook_full_ad_show", 1.0F);
                }
                else if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    MainApplication.trackEvent("admob_full_show", 1.0F);
                }
            }
            catch (Exception ex) {
                // After a caught exception the stored callback is not called here.
                ex.printStackTrace();
            }
        }
        else {
            // A null callback is allowed; otherwise the caller continues at once.
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * False whenever no native ad has loaded; instant skips the 15-second gap.
     */
    public boolean canShowNative(boolean instant) {
        boolean canShow;

        if (instant) {
            canShow = true;
        }
        else {
            canShow = System.currentTimeMillis() - lastNativeLoadTime >= 15 * 1000;
        }

        return nativeAd == null ? false : canShow;
    }

    /**
     * May be null; check canShowNative first.
     */
    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    void reloadInterstitial() {
        loadInterstitial();
    }
}
