/*
 * When the source spinner changes, stores the code of the language at that index in fromLanguages
 * and requests a new translation straight away.
 */
package solmenia.app.translatez.activity;

import com.jaredrummler.materialspinner.MaterialSpinner;

class TextFromSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final TextTranslatorActivity activity;

    TextFromSpinnerListener(TextTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        activity.fromLanguageCode = activity.fromLanguages.get(position).getCode();
        activity.requestTranslation();
    }
}
