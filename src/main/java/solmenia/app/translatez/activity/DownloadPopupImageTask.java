/*
 * Downloads a popup image in the background into the cache path named by its popup id.
 * AppPopupActivity.showPopupIfNeeded later checks whether that file exists, so an existing file is
 * never fetched again.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.utils.MoreApp;

import java.io.File;
import java.net.URL;

class DownloadPopupImageTask implements Runnable {
    final AppPopupActivity parent;
    final MoreApp app;

    DownloadPopupImageTask(AppPopupActivity activity, MoreApp app) {
        parent = activity;
        this.app = app;
    }

    @Override
    public void run() {
        File filePath = new File(MainApplication.getPopupImagePath(app.popupId));
        try {
            if (!filePath.exists()) {
                URL url = new URL(app.imgUrl);
                org.apache.commons.io.FileUtils.copyURLToFile(url, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file would count as cached.
            filePath.delete();
        }
    }
}
