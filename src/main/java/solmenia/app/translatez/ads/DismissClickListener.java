/*
 * Button listener for the native ad dialog that dismisses it and then reports onConfirm. It is the
 * confirm counterpart of CancelClickListener, and the dismiss does not trigger a cancel report.
 */
package solmenia.app.translatez.ads;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final NativeAdDialog dialog;
    final NativeAdDialog.DialogCallback listener;

    DismissClickListener(NativeAdDialog dialogObj, NativeAdDialog.DialogCallback listenerObj) {
        dialog = dialogObj;
        listener = listenerObj;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        if (listener != null) {
            listener.onConfirm();
        }
    }
}
