/*
 * Realm record of one translated pair for the history: both texts, both Language objects, the mode
 * string and a creation time stamped by the full constructor.
 */
package solmenia.app.translatez.model;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;

/**
 * A history record of a text or voice translation; typeTranslate holds TranslationMode.toString().
 */
public class FavoriteItem extends RealmObject {
    private String id;
    private String fromText;
    private String toText;
    private Language fromLanguage;
    private Language toLanguage;
    private String typeTranslate;
    private Date createdAt;
    /**
     * Transient list-selection flag, not persisted by Realm.
     */
    private transient boolean selected;

    public FavoriteItem() {
    }

    public FavoriteItem(String fromText, String toText, Language fromLanguage, Language toLanguage, String typeTranslate) {
        // Every construction draws a new random UUID, so saving the same text twice gives two
        // distinct ids.
        this.id = UUID.randomUUID().toString();
        this.fromText = fromText;
        this.toText = toText;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
        this.typeTranslate = typeTranslate;
        // There is no setter for createdAt, so it keeps this construction time.
        this.createdAt = new Date();
    }

    public String getId() {
        return id;
    }

    public String getFromText() {
        return fromText;
    }

    public String getToText() {
        return toText;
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
