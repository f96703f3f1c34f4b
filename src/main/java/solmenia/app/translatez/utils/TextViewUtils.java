/*
 * Lets users select and copy a TextView's text.
 */
package solmenia.app.translatez.utils;

import android.widget.TextView;

public class TextViewUtils {
    public static void makeSelectable(TextView textView) {
        textView.setTextIsSelectable(true);
    }
}
