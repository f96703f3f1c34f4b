package solmenia.app.translatez.ads;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then reports cancel. dismiss() fires no OnCancelListener, so
 * DialogCancelListener does not report it a second time.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final NativeAdDialog dialog;
    final NativeAdDialog.DialogCallback listener;

    CancelClickListener(NativeAdDialog dialogObj, NativeAdDialog.DialogCallback listenerObj) {
        dialog = dialogObj;
        listener = listenerObj;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        if (listener != null) {
            listener.onCancel();
        }
    }
}
