/*
 * Swaps PhotoTranslateActivity's loading view for its controls once loading finishes, and shows
 * the ads area only while premium is off.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.callback.LoadCallback;

class LoadCallbackImpl implements LoadCallback {
    final PhotoTranslateActivity activity;

    LoadCallbackImpl(PhotoTranslateActivity photoTranslateActivity) {
        this.activity = photoTranslateActivity;
    }

    @Override
    public void onLoaded() {
        this.activity.loadingLayout.setVisibility(View.GONE);

        // For premium users the ads layout is GONE, not just hidden, so it takes no space.
        this.activity.adsLayout.setVisibility(
                !PremiumState.getInstance().isEnabled() ? View.VISIBLE : View.GONE
        );

        this.activity.controllerLayout.setVisibility(View.VISIBLE);
    }
}
