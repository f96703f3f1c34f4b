/*
 * Click handler for a bottom-sheet option. It closes the sheet, passes action code 0 to
 * PhotoDetailBaseActivity.performAction, and logs an as_show_hide_translation analytics event.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import solmenia.app.translatez.application.MainApplication;

class HideTranslationClickListener implements View.OnClickListener {
    final PhotoDetailBaseActivity activity;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    HideTranslationClickListener(PhotoDetailBaseActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.performAction(0);

        MainApplication.trackEvent("as_show_hide_translation", 1);
    }
}
