/*
 * Debug-level logging through Log.d under a tag the caller gives.
 */
package solmenia.app.translatez.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
