/*
 * Increments a persisted counter through MainApplication's preference store.
 */
package solmenia.app.translatez.utils;

import android.app.Activity;

import solmenia.app.translatez.application.MainApplication;

public class UsageTracker {
    private static final String KEY_SHOWN_COUNT = "translation-shown-count";

    /**
     * Counts the photo translations shown and saves the preferences, with any counters the caller
     * has just put there.
     */
    public static void onTranslationShown(Activity activity) {
        // Reads the stored count, 0 when absent, and stores it plus one, so 4 becomes 5.
        MainApplication.putValue(KEY_SHOWN_COUNT, MainApplication.getPreferences().optInt(KEY_SHOWN_COUNT, 0) + 1);
        MainApplication.savePreferences();
    }
}
