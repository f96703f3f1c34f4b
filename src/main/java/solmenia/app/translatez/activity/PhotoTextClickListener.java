package solmenia.app.translatez.activity;

import android.view.View;

/**
 * Click handler fixed to one text at creation. It forwards that text to the activity's copyText.
 */
class PhotoTextClickListener implements View.OnClickListener {
    final PhotoTranslateActivity activity;
    final String text;

    PhotoTextClickListener(PhotoTranslateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.copyText(text);
    }
}
