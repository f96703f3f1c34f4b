/*
 * Writes byte arrays into app files and deletes files by path; saving reports failure with null,
 * and deleting skips absent paths.
 */
package solmenia.app.translatez.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's own files (photos of the photo history), kept under filesDir.
 */
public class FileUtils {
    /**
     * Returns the written file, or null when writing fails.
     */
    public static File saveToFile(Context context, byte[] data, String name) {
        // name is relative to filesDir; an existing file with that name is overwritten.
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteFile(String path) {
        // Null or nonexistent paths are skipped without error, and the result of delete is not
        // checked.
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
