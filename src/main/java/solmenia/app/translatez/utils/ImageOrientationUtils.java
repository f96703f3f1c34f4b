/*
 * Reads an image's EXIF orientation tag, choosing the stream or the path ExifInterface constructor
 * by Android version.
 */
package solmenia.app.translatez.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.InputStream;

public class ImageOrientationUtils {
    /**
     * The image's EXIF orientation tag value (for example "6"), or null when it has none or
     * cannot be read. Before Android 7 only a file uri can be read.
     */
    public static String getOrientation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The stream constructor needs API 24; below that, the stream opened above goes unused
            // and the uri's path is read instead.
            ExifInterface exif = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? new ExifInterface(in)
                    : new ExifInterface(uri.getPath());
            return exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (Exception e) {
            return null;
        }
    }
}
