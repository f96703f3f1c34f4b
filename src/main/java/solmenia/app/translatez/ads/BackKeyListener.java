/*
 * Key listener for the native ad dialog that treats Back as confirm: it hides the dialog and calls
 * onConfirm when a callback is set.
 */
package solmenia.app.translatez.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final NativeAdDialog dialog;
    final AlertDialog alertDialog;
    final NativeAdDialog.DialogCallback listener;

    BackKeyListener(NativeAdDialog dialogObj, AlertDialog alertDialogObj, NativeAdDialog.DialogCallback listenerObj) {
        dialog = dialogObj;
        alertDialog = alertDialogObj;
        listener = listenerObj;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // One Back press arrives twice, on down and on up; only the down acts.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            alertDialog.hide();
            if (listener != null)
                listener.onConfirm();
        }
        // Returning true for every key consumes all key events, so Back never cancels the dialog
        // through the default path.
        return true;
    }
}
