/*
 * Routes touches on PhotoTranslateActivity's detected text blocks either to its detail dialog or
 * to hiding its text overlay, depending only on the selection flag.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import solmenia.app.translatez.callback.SelectionListener;

/**
 * Selecting a text block opens its detail dialog with the source and the translation. Deselecting
 * hides the translated overlay instead.
 */
class PhotoSelectionListener implements SelectionListener {
    final PhotoTranslateActivity activity;

    PhotoSelectionListener(PhotoTranslateActivity photoTranslateActivity) {
        this.activity = photoTranslateActivity;
    }

    @Override
    public void onViewTouched(String text, String translatedText, boolean selected) {
        // The text and translation arguments are used only on selection; a deselect ignores them.
        if (selected) {
            this.activity.showDetailDialog(text, translatedText);
        } else {
            this.activity.textLayout.setVisibility(View.INVISIBLE);
        }
    }
}
