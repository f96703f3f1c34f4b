/*
 * Cancel listener for the native ad dialog that reports each cancel through the optional callback.
 */
package solmenia.app.translatez.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Runs whenever the dialog is cancelled. It hides the dialog and reports onCancel.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final NativeAdDialog dialog;
    final AlertDialog alertDialog;
    final NativeAdDialog.DialogCallback listener;

    DialogCancelListener(NativeAdDialog dialogObj, AlertDialog alertDialogObj, NativeAdDialog.DialogCallback listenerObj) {
        dialog = dialogObj;
        alertDialog = alertDialogObj;
        listener = listenerObj;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        alertDialog.hide();
        // With a null callback the cancel is silent.
        if (listener != null)
            listener.onCancel();
    }
}
