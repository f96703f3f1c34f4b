/*
 * Realm record of a starred translation pair, shaped like FavoriteItem: a fresh UUID and creation
 * time from the full constructor, with originalText and translateText read through getFromText and
 * getToText.
 */
package solmenia.app.translatez.model;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;

/**
 * A starred text or voice translation; typeTranslate holds TranslationMode.toString().
 */
public class StarredTranslation extends RealmObject {
    private String id;
    private String originalText;
    private String translateText;
    private Language fromLanguage;
    private Language toLanguage;
    private String typeTranslate;
    private Date createdAt;
    /**
     * Transient, so Realm does not store this list-selection flag.
     */
    private transient boolean selected;

    public StarredTranslation() {
    }

    public StarredTranslation(String originalText, String translateText, Language fromLanguage, Language toLanguage, String typeTranslate) {
        // Each construction draws a new id, so starring the same pair twice gives two distinct
        // ids.
        this.id = UUID.randomUUID().toString();
        this.originalText = originalText;
        this.translateText = translateText;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
        this.typeTranslate = typeTranslate;
        // Set once here; no setter changes it later.
        this.createdAt = new Date();
    }

    public String getId() {
        return id;
    }

    public String getFromText() {
        return originalText;
    }

    public String getToText() {
        return translateText;
    }

    public Language getFromLanguage() {
        return fromLanguage;
    }

    public Language getToLanguage() {
        return toLanguage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
