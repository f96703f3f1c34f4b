package solmenia.app.translatez.activity;

import solmenia.app.translatez.ads.NativeAdDialog;

/**
 * Confirmation of the drawer's clear history / clear starred items.
 */
class ClearRecordsAction implements NativeAdDialog.DialogCallback {
    final MainActivity activity;
    final boolean starred;

    ClearRecordsAction(MainActivity activity, boolean starred) {
        this.activity = activity;
        this.starred = starred;
    }

    @Override
    public void onConfirm() {
        activity.deleteAllRecords(starred);
    }

    @Override
    public void onCancel() {

    }
}
