/*
 * Banner listener that makes the banner visible once its ad loads; a banner whose load fails stays
 * GONE.
 */
package solmenia.app.translatez.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdVisibilityListener extends AdListener {
    final AdManager adManager;
    final AdView bannerAdView;

    AdVisibilityListener(AdManager adManagerObj, AdView adViewObj) {
        adManager = adManagerObj;
        bannerAdView = adViewObj;
    }

    @Override
    public void onAdLoaded() {
        bannerAdView.setVisibility(View.VISIBLE);
    }
}
