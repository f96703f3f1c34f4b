package solmenia.app.translatez.activity;

import android.view.View;

/**
 * Click handler fixed to one text. A click forwards it to the activity's copyText.
 */
class DetailTextClickListener implements View.OnClickListener {
    final DetailPhotoActivity activity;
    final String text;

    DetailTextClickListener(DetailPhotoActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.copyText(text);
    }
}
