/*
 * Click listener for the native ad dialog's negative button: it hides the dialog and reports
 * onCancel when a callback is set. hide() keeps the dialog object alive and does not dismiss it.
 */
package solmenia.app.translatez.ads;

import android.app.AlertDialog;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final NativeAdDialog dialog;
    final AlertDialog alertDialog;
    final NativeAdDialog.DialogCallback listener;

    NegativeClickListener(NativeAdDialog dialogObj, AlertDialog alertDialogObj, NativeAdDialog.DialogCallback listenerObj) {
        dialog = dialogObj;
        alertDialog = alertDialogObj;
        listener = listenerObj;
    }

    @Override
    public void onClick(View view) {
        alertDialog.hide();
        if (listener != null)
            listener.onCancel();
    }
}
