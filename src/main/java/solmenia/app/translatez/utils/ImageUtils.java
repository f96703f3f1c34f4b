/*
 * Renders a laid-out view into a bitmap and writes bitmaps to files in a screenshots directory
 * that is created on demand.
 */
package solmenia.app.translatez.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of the photo screens, saved under filesDir/screenshots (shared through the
 * FileProvider).
 */
public class ImageUtils {
    /**
     * Null when the view has not been laid out yet.
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 at the view's own size; draw renders the view and its children as they
        // currently appear.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File getScreenshotDirectory(Context context) {
        File directory = new File(context.getFilesDir(), "screenshots");
        // mkdirs does nothing when the directory already exists; its result is not checked.
        directory.mkdirs();
        return directory;
    }

    /**
     * A name ending in ".png" is saved as PNG, any other as JPEG. Returns null when writing fails.
     */
    public static File saveBitmap(Bitmap bitmap, String name, File directory) {
        File file = new File(directory, name);
        Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it. An existing file with
            // this name is overwritten.
            bitmap.compress(format, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
