/*
 * Debug logging with a fixed tag and a locale-independent format, so "%.1f" of 1.5 prints "1.5" on
 * every device.
 */
package solmenia.app.translatez.utils;

import android.util.Log;

import java.util.Locale;

public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }
}
