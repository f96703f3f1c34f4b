package solmenia.app.translatez.fragment;

import solmenia.app.translatez.ads.NativeAdDialog;

/**
 * fromSource picks between deleting the item at position and deleting the current selection.
 */
class DeleteConfirmCallback implements NativeAdDialog.DialogCallback {
    private final CameraFragment fragment;
    private final boolean fromSource;
    private final int position;

    DeleteConfirmCallback(CameraFragment fragment, boolean fromSource, int position) {
        this.fragment = fragment;
        this.fromSource = fromSource;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        if(fromSource) fragment.deleteItem(position);
        else fragment.deleteSelected();
    }

    @Override
    public void onCancel() {
        if(fromSource)
            fragment.adapter.notifyItemChanged(position);
    }
}
