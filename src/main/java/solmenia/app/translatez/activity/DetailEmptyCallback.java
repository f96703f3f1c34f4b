/*
 * A LoadCallback for the detail activity whose onLoaded is empty, so a completed load triggers no
 * further work.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.callback.LoadCallback;

class DetailEmptyCallback implements LoadCallback  {
    final DetailPhotoActivity activity;

    DetailEmptyCallback(DetailPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
    }
}
