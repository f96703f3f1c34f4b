/*
 * Bridges the language list adapter to LanguageActivity: a tap on a row selects that language, and
 * a tap on its status control goes to handleStatusClick together with the row position.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.adapter.LanguageAdapter;
import solmenia.app.translatez.model.Language;

class LanguageAdapterListener implements LanguageAdapter.OnLanguageSelectedListener {
    final LanguageActivity activity;

    LanguageAdapterListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLanguageClicked(Language language) {
        activity.selectLanguage(language);
    }

    @Override
    public void onStatusClicked(Language language, int position) {
        activity.handleStatusClick(language, position);
    }
}
