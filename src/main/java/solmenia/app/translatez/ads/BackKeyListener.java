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
        // One Back press arrives twice, on down and on up; only the down acts.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            alertDialog.hide();
            if (listener != null)
                listener.onConfirm();
        }
        // Returning true consumes every key, so the dialog never handles keys itself.
        return true;
    }
}
