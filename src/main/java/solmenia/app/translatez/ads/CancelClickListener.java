package solmenia.app.translatez.ads;

import android.content.DialogInterface;

/**
 * cancel() also fires any OnCancelListener set on the dialog, such as DialogCancelListener, and
 * this then reports onCancel too.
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
        dialogInterface.cancel();

        if (listener != null) {
            listener.onCancel();
        }
    }
}
