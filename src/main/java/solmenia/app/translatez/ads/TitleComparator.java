/*
 * Orders Language objects by name alphabetically, ignoring case, so "english" and "English"
 * compare equal and "arabic" sorts before "Bengali".
 */
package solmenia.app.translatez.ads;

import solmenia.app.translatez.model.Language;

import java.util.Comparator;

class TitleComparator implements Comparator<Language> {
    final TranslationRepository repository;

    TitleComparator(TranslationRepository repository) {
        this.repository = repository;
    }

    @Override
    public int compare(Language language, Language other) {
        return language.getName().compareToIgnoreCase(other.getName());
    }
}
