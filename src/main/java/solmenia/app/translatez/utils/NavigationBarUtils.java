/*
 * Detects an on-screen navigation bar from the framework's config_showNavigationBar resource.
 */
package solmenia.app.translatez.utils;

import android.content.res.Resources;

public class NavigationBarUtils {
    /**
     * True when the device shows an on-screen navigation bar.
     */
    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist, which yields false.
        return id > 0 && resources.getBoolean(id);
    }
}
