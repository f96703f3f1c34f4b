/*
 * Confirm action for the bookmark delete dialog: it deletes the selected entries, then flips
 * editMode, while cancelling leaves both the selection and the mode untouched.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.ads.NativeAdDialog;

class DeleteSelectedAction implements NativeAdDialog.DialogCallback {
    final BookmarkTranslateActivity activity;

    DeleteSelectedAction(BookmarkTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteSelected();
        activity.setEditMode(!activity.editMode);
    }

    @Override
    public void onCancel() {

    }
}
