/*
 * Reads and writes single settings through MainApplication's preference object; each setter stores
 * one key and then persists the whole set.
 */
package solmenia.app.translatez.ads;

import solmenia.app.translatez.application.MainApplication;

/**
 * User settings, stored in the app's JSON preferences and saved at once.
 */
public class PreferencesHelper {
    private static final String KEY_QUICK_OPEN_APP = "quick_open_app";
    private static final String KEY_HISTORY_TAB = "history_tab";
    private static final String KEY_UPDATED_PREMIUM = "updated_premium";
    private static final String KEY_USE_DEEP_SCAN = "use_deep_scan";

    public static boolean isQuickOpenApp() {
        // A missing key reads as false, so a fresh install starts with quick open off.
        return MainApplication.getPreferences().optBoolean(KEY_QUICK_OPEN_APP, false);
    }

    public static void setQuickOpenApp(boolean quickOpen) {
        save(KEY_QUICK_OPEN_APP, quickOpen);
    }

    public static void setHistoryTab(int tab) {
        // The tab index is stored as given; no range is checked here.
        save(KEY_HISTORY_TAB, tab);
    }

    public static void setUpdatedPremium(boolean updated) {
        save(KEY_UPDATED_PREMIUM, updated);
    }

    public static boolean isUseDeepScan() {
        return MainApplication.getPreferences().optBoolean(KEY_USE_DEEP_SCAN, false);
    }

    public static void setUseDeepScan(boolean deepScan) {
        save(KEY_USE_DEEP_SCAN, deepScan);
    }

    /**
     * Every setter persists at once, so changing several settings saves the preferences once per
     * setting.
     */
    private static void save(String key, Object value) {
        MainApplication.putValue(key, value);
        MainApplication.savePreferences();
    }
}
