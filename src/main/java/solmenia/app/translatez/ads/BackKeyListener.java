package solmenia.app.translatez.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back counts as confirm here, not cancel.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final NativeAdDialog dialogClass;
    final AlertDialog alertDialog;
    final NativeAdDialog.DialogCallback listener;

    BackKeyListener(NativeAdDialog dialogClassObj, AlertDialog alertDialogObj, NativeAdDialog.DialogCallback listenerObj) {
        dialogClass = dialogClassObj;
        alertDialog = alertDialogObj;
        listener = listenerObj;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // No key action is checked, so one Back press arrives twice, once on down and once on up.
        if (i == KeyEvent.KEYCODE_BACK) {
            alertDialog.hide();
            if (listener != null)
                listener.onConfirm();
        }
        // Returning true consumes every key, so the dialog never handles keys itself.
        return true;
    }
}
