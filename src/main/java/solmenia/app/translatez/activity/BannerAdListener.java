/*
 * Shows the banner once it has loaded: onAdLoaded empties adsLayout, adds adView to it and makes
 * adView visible, while a failed load leaves the layout as it was.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final BaseActivity activity;

    BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adsLayout.removeAllViews();
        activity.adsLayout.addView(activity.adView);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
