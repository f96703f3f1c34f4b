/*
 * Persists the activity's current capture. The bitmap is JPEG-encoded into a file with a random
 * UUID name. The file path, the detected and target language names, the translated list and the
 * description go into a new DetectedTextItem. That item becomes activity.translation and is saved
 * to TranslationRepository.
 */
package solmenia.app.translatez.activity;

import android.graphics.Bitmap;

import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

class SaveTranslationTask implements Runnable {
    final PhotoTranslateActivity activity;

    SaveTranslationTask(PhotoTranslateActivity photoTranslateActivity) {
        this.activity = photoTranslateActivity;
    }

    @Override
    public void run() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 70 of 100 trades file size for detail. image, both language fields,
            // translatedList and description must be set before run is called.
            this.activity.image.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            File saveFile = FileUtils.saveToFile(activity.getApplicationContext(), byteArray, UUID.randomUUID().toString() + ".png");

            activity.translation = new DetectedTextItem(
                    activity.detectLanguage.getName(),
                    activity.targetLanguage.getName(),
                    saveFile.getPath(),
                    activity.translatedList,
                    activity.description
            );

            TranslationRepository.getInstance().saveItem(activity.translation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
