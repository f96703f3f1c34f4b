/*
 * Reacts to a touch on the detail image: when the touch hits existing text it shows an info dialog
 * with source and translation, otherwise it hides textLayout.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import solmenia.app.translatez.callback.SelectionListener;

class DetailSelectionListener implements SelectionListener {
    final DetailPhotoActivity activity;

    DetailSelectionListener(DetailPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTouched(String source, String translation, boolean exists) {
        if (exists) {
            // The third argument is true only when the translation's source and target languages
            // are equal strings.
            activity.showInfoDialog(source, translation,  activity.translation.getSourceLanguage().equals(activity.translation.getTargetLanguage()));
        } else {
            activity.textLayout.setVisibility(View.INVISIBLE);
        }
    }
}
