/*
 * Runs on the UI thread once FetchAppConfigTask has parsed the downloaded config. It stores the
 * JSON in preferences under KEY_APP_REMOTE_CONFIG and saves them, then asks the activity to pick a
 * popup app and fetch its image.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.application.MainApplication;

import org.json.JSONObject;

class ApplyRemoteConfigTask implements Runnable {
    final FetchAppConfigTask parent;
    final JSONObject config;

    ApplyRemoteConfigTask(FetchAppConfigTask task, JSONObject config) {
        parent = task;
        this.config = config;
    }

    @Override
    public void run() {
        try {
            MainApplication.getPreferences().put("KEY_APP_REMOTE_CONFIG", config);
            MainApplication.savePreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the popup lookup and download still run when saving
        // the preferences failed.
        parent.activity.downloadPopupImage(parent.activity.findPopupApp());
    }
}
