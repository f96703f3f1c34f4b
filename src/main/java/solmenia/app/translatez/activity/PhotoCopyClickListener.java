package solmenia.app.translatez.activity;

import android.view.View;

/**
 * Behaves the same as PhotoTextClickListener: a click passes the stored text to copyText.
 */
class PhotoCopyClickListener implements View.OnClickListener {
    final PhotoTranslateActivity activity;
    final String text;

    PhotoCopyClickListener(PhotoTranslateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.copyText(text);
    }
}
