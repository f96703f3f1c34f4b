/*
 * Bottom-sheet option that closes the sheet, sets useCloudVision to true and refreshes the type
 * label; FastScanClickListener is its mirror and sets the flag back to false.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class DeepScanClickListener implements View.OnClickListener {
    final PhotoTranslateActivity activity;
    final BottomSheetDialog dialog;

    DeepScanClickListener(PhotoTranslateActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The flag is set before updateTypeLabel so the label reflects the new value.
        activity.useCloudVision = true;
        activity.updateTypeLabel();
    }
}
