/*
 * Bitmap helpers for photos: decoding from a content uri, scaling to a bounding side, and rotating
 * by an EXIF orientation value.
 */
package solmenia.app.translatez.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /** The image at uri, decoded as MediaStore.Images.Media.getBitmap did before Android 10. */
    public static Bitmap decode(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            // Returns null when the data is not a decodable image; the stream is closed either
            // way.
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Scales so that the longer side is maxSide, keeping the aspect ratio.
     */
    public static Bitmap resize(Bitmap bitmap, int maxSide) {
        // The scale comes from the longer side, so small images are enlarged too: 4000x3000 with
        // maxSide 1600 gives 0.4 and 1600x1200, and 800x600 gives 2.0 and the same 1600x1200.
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * orientation is an EXIF orientation tag value: "6" turns by 90 degrees, "3" by 180, "8" by
     * 270. Other values leave the bitmap as it is.
     */
    public static Bitmap applyOrientation(Bitmap bitmap, String orientation) {
        int degrees;
        switch (orientation) {
            case "6":
                degrees = 90;
                break;
            case "3":
                degrees = 180;
                break;
            case "8":
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix rotates about the origin, and createBitmap shifts the result back into view,
        // so 90 and 270 swap the sides: 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
