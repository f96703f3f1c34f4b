/*
 * Carries a CameraFragment delete request into the confirm dialog and runs it on confirm.
 */
package solmenia.app.translatez.fragment;

import solmenia.app.translatez.ads.NativeAdDialog;

/**
 * removeOne picks between deleting the item at position and deleting the current selection.
 */
class DeleteConfirmCallback implements NativeAdDialog.DialogCallback {
    private final CameraFragment fragment;
    private final boolean removeOne;
    private final int position;

    DeleteConfirmCallback(CameraFragment fragment, boolean removeOne, int position) {
        this.fragment = fragment;
        this.removeOne = removeOne;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        if(removeOne) fragment.deleteItem(position);
        else fragment.deleteSelected();
    }

    @Override
    public void onCancel() {
        // Rebinding the single row redraws it from its item; cancelling a selection delete changes
        // nothing.
        if(removeOne)
            fragment.adapter.notifyItemChanged(position);
    }
}
