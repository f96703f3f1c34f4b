/*
 * Handles the options sheet's share button: it closes the sheet, runs screenshot-and-share action
 * 2, and records an analytics event.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import solmenia.app.translatez.application.MainApplication;

class ShareClickListener implements View.OnClickListener {
    final PhotoDetailBaseActivity activity;
    final BottomSheetDialog dialog;

    ShareClickListener(PhotoDetailBaseActivity detailBaseActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = detailBaseActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet is closed before the action runs, so it is already gone when the share chooser
        // opens.
        this.dialog.dismiss();
        this.activity.performAction(2);
        MainApplication.trackEvent("as_share_image", 1f);
    }
}
