/*
 * Bottom-sheet option that closes the sheet, sets useCloudVision to false and refreshes the type
 * label; DeepScanClickListener is its mirror and sets the flag to true.
 */
package solmenia.app.translatez.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class FastScanClickListener implements View.OnClickListener {
    final PhotoTranslateActivity activity;
    final BottomSheetDialog dialog;

    FastScanClickListener(PhotoTranslateActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The flag is set before updateTypeLabel so the label reflects the new value.
        activity.useCloudVision = false;
        activity.updateTypeLabel();
    }
}
