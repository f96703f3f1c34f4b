package solmenia.app.translatez.activity;

import android.view.View;

/**
 * Same as DetailTextClickListener: a click passes the stored text to copyText.
 */
class DetailCopyClickListener implements View.OnClickListener {
    final DetailPhotoActivity activity;
    final String text;

    DetailCopyClickListener(DetailPhotoActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.copyText(text);
    }
}
