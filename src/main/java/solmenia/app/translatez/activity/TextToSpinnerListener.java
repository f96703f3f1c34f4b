/*
 * When the target spinner changes, stores the code of the language at that index in toLanguages
 * and requests a new translation straight away.
 */
package solmenia.app.translatez.activity;

import com.jaredrummler.materialspinner.MaterialSpinner;

class TextToSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final TextTranslatorActivity activity;

    TextToSpinnerListener(TextTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        activity.toLanguageCode = activity.toLanguages.get(position).getCode();
        activity.requestTranslation();
    }
}
