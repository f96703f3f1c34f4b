/*
 * Click handler for a bottom-sheet option. It closes the sheet, passes action code 1 to
 * PhotoDetailBaseActivity.performAction, and logs an as_change_target_lang analytics event.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import solmenia.app.translatez.application.MainApplication;

class ChangeTargetLangClickListener implements View.OnClickListener {
    final PhotoDetailBaseActivity activity;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    ChangeTargetLangClickListener(PhotoDetailBaseActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.performAction(1);

        MainApplication.trackEvent("as_change_target_lang", 1);
    }
}
