/*
 * Application class that holds process-wide state, reached through static accessors on the one
 * instance set in onCreate. Preferences are kept as a JSON object loaded from preferences.json in
 * the files directory. putValue, putDate and getRemoteConfig change only that in-memory object,
 * and savePreferences writes it back to disk. onCreate also sets the default Realm configuration
 * and starts the analytics, ads, networking and RateThisApp libraries, and an inner observer
 * records when the process goes to the background. Events are reported both to Firebase Analytics
 * and to the Facebook app events logger.
 */
package solmenia.app.translatez.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import solmenia.app.translatez.ads.AdManager;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.utils.StartupHelper;
import solmenia.app.translatez.utils.AppRealmMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class MainApplication extends Application implements LifecycleObserver {
    private static FirebaseAnalytics analytics;
    private static MainApplication instance;
    private static AppEventsLogger tracker;
    public Bitmap bitmap;
    public TranslationModelManager modelManager;
    public int pageIndex = 0;
    /**
     * Set to true by AppLifecycleListener when the process stops; this class never sets it back to
     * false.
     */
    public boolean inBackground = false;
    /**
     * Null until onCreate replaces it.
     */
    JSONObject preferences = null;

    public class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            inBackground = true;
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static String getPopupImagePath(String popupId) {
        // For example, popupId "dict" gives <filesDir>/popup_image_dict.
        return getInstance().getFilesDir().getAbsolutePath() + "/popup_image_" + popupId;
    }

    /**
     * Parses the string stored under key with the same pattern putDate writes. A missing key, a
     * non-string value or text that does not match the pattern all give null.
     */
    public static Date getDate(String key) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getPreferences().getString(key));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the date as text under key, in memory only; call savePreferences to keep it. A null
     * date makes format throw, so the method returns false.
     */
    public static boolean putDate(Date date, String key) {
        try {
            getPreferences().put(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex must be installed here, before classes from secondary dex files load; a
            // failure is only printed.
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPreferencesPath() {
        return getFilesDir().getAbsolutePath() + "/preferences.json";
    }

    public static JSONObject getPreferences() {
        return getInstance().preferences;
    }

    public static void savePreferences() {
        try {
            // Replaces the whole file with the preferences as UTF-8 text. A failure is logged at
            // debug level with an empty tag, and not at all when the exception has no message.
            FileUtils.writeStringToFile(new File(getInstance().getPreferencesPath()), getPreferences().toString(), Charset.forName("UTF-8"));
        } catch (Exception e) {
            if (e.getMessage() != null)
                Log.d("", e.getMessage());
        }
    }

    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance, getPreferences and the paths built from the files directory
        // work for the rest of startup.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        tracker = AppEventsLogger.newLogger(this);
        // Preferences are kept as a JSON file; start empty if it is missing or unreadable
        try {
            // A missing file, an unreadable file or text that is not a JSON object all start from
            // an empty object, and the next save then overwrites the file.
            this.preferences = new JSONObject(FileUtils.readFileToString(new File(getPreferencesPath()), Charset.forName("UTF-8")));
        } catch (Exception e) {
            this.preferences = new JSONObject();
        }
        this.modelManager = TranslationModelManager.getInstance();

        initRealm();
        AudienceNetworkAds.initialize(this);
        AdManager.init(this);

        com.kobakei.ratethisapp.RateThisApp.onCreate(this);

        com.androidnetworking.AndroidNetworking.initialize(this);
        StartupHelper.init(this);

        // Registers the observer that sets inBackground when the whole process stops.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());
    }

    /**
     * Sends the event twice. Firebase gets "zzz_" plus the name with the value in a bundle, so
     * "share" with 1.0 becomes zzz_share with value 1.0. The Facebook logger gets the plain name
     * without the value.
     */
    public static void trackEvent(String event, float value) {
        logFloatEvent(event, value);
        logEvent(event);
    }

    public static void putValue(String key, Object value) {
        try {
            getPreferences().put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the object stored under KEY_APP_REMOTE_CONFIG. If the key is missing or holds
     * something other than an object, an empty object is put there in memory and returned, so
     * later calls get that same object and changes to it show up in preferences.
     */
    public static JSONObject getRemoteConfig() {
        JSONObject remoteConfigObject;
        try {
            remoteConfigObject = getPreferences().getJSONObject("KEY_APP_REMOTE_CONFIG");
        } catch (Exception e) {
            remoteConfigObject = new JSONObject();
            try {
                getPreferences().put("KEY_APP_REMOTE_CONFIG", remoteConfigObject);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return remoteConfigObject;
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only the lookup matters: NameNotFoundException means the package manager does not
            // know the package, giving false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static MainApplication getAppContext() {
        return instance;
    }

    private void initRealm() {
        Realm.init(this);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("ztranslate.realm");
        // With version 4 and AppRealmMigration, Realm migrates a file with an older schema version
        // when it is opened.
        builder.schemaVersion(4L);
        builder.migration(new AppRealmMigration());
        Realm.setDefaultConfiguration(builder.build());
    }

    public void onTerminate() {
        // getDefaultInstance opens one reference to the default Realm and close releases that
        // reference.
        Realm.getDefaultInstance().close();
        super.onTerminate();
    }

    private static void logEvent(String event) {
        tracker.logEvent(event);
    }

    /**
     * An exception from building the bundle or logging to Firebase is caught and printed, so it
     * does not reach the caller.
     */
    private static void logFloatEvent(String name, float value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putFloat("value", value);
            analytics.logEvent("zzz_" + name, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
