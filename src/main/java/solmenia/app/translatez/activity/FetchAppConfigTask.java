/*
 * Downloads the app config JSON, parses it, and hands it to ApplyRemoteConfigTask on the
 * activity's UI thread. Any download or parse failure is printed and nothing is applied, so the
 * stored config stays as it was.
 */
package solmenia.app.translatez.activity;

import android.util.Log;

import solmenia.app.translatez.utils.AppInstallChecker;

import org.json.JSONObject;

class FetchAppConfigTask implements Runnable {
    final MainActivity activity;

    FetchAppConfigTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String params = "/dictboxapp/appconfig_3.json?&rmoreapps=true&rdictslangs=true";
        String appUrl = AppInstallChecker.buildUrl(params);
        Log.e("dbx", "appurl: " + appUrl);
        try {
            String textConfig = AppInstallChecker.downloadText(appUrl);
            JSONObject config = new JSONObject(textConfig);
            // Preferences and the activity's popup methods are reached only through this post to
            // the UI thread.
            activity.runOnUiThread(new ApplyRemoteConfigTask(this, config));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
