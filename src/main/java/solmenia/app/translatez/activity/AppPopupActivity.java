/*
 * Picks an in-house app promotion from the remote config, caches its image on disk, and later
 * shows it full screen through InHouseAdsActivity. findPopupApp selects the app,
 * downloadPopupImage fetches its image in the background, and showPopupIfNeeded shows it only when
 * the cached file already exists. An image downloaded in one pass can therefore only be shown by a
 * later call. The decoded bitmap reaches the next activity through a field on the application
 * object, not through the intent. Preferences record which popup ids were shown and when the last
 * popup appeared.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;

import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.utils.MoreApp;

import java.io.File;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPopupActivity extends BaseActivity {

    private void showPopup(MoreApp app) {
        try {
            MainApplication.getAppContext().pageIndex += 2;

            Intent intent = new Intent(this, InHouseAdsActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("title", app.title);
            bundle.putString("bundleid", app.bundleId);
            bundle.putString("description", app.description);
            bundle.putString("icon-url", app.iconUrl);
            bundle.putString("imgurl", app.imgUrl);
            bundle.putString("targeturl", app.targetUrl);
            // fileurl carries the local cache path, not a remote address; the bitmap itself is
            // passed through the application field set in showPopupIfNeeded.
            bundle.putString("fileurl", MainApplication.getPopupImagePath(app.popupId));

            intent.putExtras(bundle);

            // Stores an entry under the popup id. showPopupIfNeeded skips any app whose id is
            // already a preference key.
            MainApplication.putValue(app.popupId, "");

            startActivity(intent);
            MainApplication.savePreferences();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first db-more-apps entry with popup-enabled set to true. It returns null when
     * the array is missing, when no entry is enabled, or when any element fails to parse, because
     * the exception is swallowed. Missing strings read as empty, so popupId is "" rather than null
     * for an entry without one.
     */
    protected MoreApp findPopupApp() {
        try {
            JSONArray array = MainApplication.getRemoteConfig().optJSONArray("db-more-apps");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    MoreApp app = new MoreApp();

                    app.title = object.optString("title");
                    app.bundleId = object.optString("bundleid");
                    app.iconUrl = object.optString("icon-url");
                    app.description = object.optString("description", "");

                    app.imgUrl = object.optString("imgurl", "");
                    app.popupEnabled = object.optBoolean("popup-enabled", false);
                    app.popupId = object.optString("popupid", "");
                    app.targetUrl = object.optString("targeturl", "");

                    if (app.popupEnabled) {
                        return app;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Checks its conditions in order and returns at the first that fails: no app, a popup shown
     * less than a day ago, the app already installed, premium active, no cached image, popup
     * disabled or already shown, and an image that cannot be decoded. Example: 20 hours since the
     * last popup is 72,000,000 ms, which is under 86,400,000, so the popup is skipped.
     */
    protected void showPopupIfNeeded(MoreApp app) {
        if (app == null) return;

        Date lastPopup = MainApplication.getDate("KEY_APP_LAST_APP_POPUP_DATE");
        Date now = new Date();
        if (lastPopup != null) {
            long timePassed = now.getTime() - lastPopup.getTime();
            // at most one popup per day
            if (timePassed < DateUtils.DAY_IN_MILLIS) {
                MainApplication.trackEvent("skip_app_popup__timespan_toosmall", 1);
                return;
            }
        }

        if (app.bundleId != null && MainApplication.isPackageInstalled(app.bundleId, this)) {
            MainApplication.trackEvent("skip_app_popup__app_installed", 1);
            return;
        }

        if (PremiumState.getInstance().isEnabled()) {
            return;
        }

        try {
            File filePath = new File(MainApplication.getPopupImagePath(app.popupId));
            if (filePath.exists()) {
                if (app.popupEnabled && !MainApplication.getPreferences().has(app.popupId)) {
                    // Decoding here means a corrupt or unreadable file yields null, and then no
                    // popup activity is started.
                    MainApplication.getAppContext().bitmap = BitmapFactory.decodeFile(filePath.getAbsolutePath());

                    if (MainApplication.getAppContext().bitmap != null) {
                        showPopup(app);

                        // The date is written only after a popup was launched, so a skipped check
                        // never restarts the one-day window.
                        MainApplication.putDate(new Date(), "KEY_APP_LAST_APP_POPUP_DATE");

                        MainApplication.savePreferences();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The download starts only for an enabled app with a non-empty popupId, because that id names
     * the cache file. The task runs off the UI thread on AsyncTask's shared executor.
     */
    void downloadPopupImage(MoreApp app) {
        if (app != null && app.popupId.length() > 0 && app.popupEnabled) {
            AsyncTask.execute(new DownloadPopupImageTask(this, app));
        }
    }
}
