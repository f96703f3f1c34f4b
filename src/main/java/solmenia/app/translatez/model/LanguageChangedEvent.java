/*
 * Realm record of one language choice for a side, linked to the language by id rather than by
 * object; each pick gets a fresh UUID and the current time.
 */
package solmenia.app.translatez.model;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;

/**
 * A language picked for one side (typeLanguage holds LanguageSide.toString()), newest by createdAt.
 */
public class LanguageChangedEvent extends RealmObject {
    private String id;
    private String languageId;
    private String typeLanguage;
    private Date createdAt;

    public LanguageChangedEvent() {
    }

    public LanguageChangedEvent(String languageId, String side) {
        this.id = UUID.randomUUID().toString();
        this.languageId = languageId;
        this.typeLanguage = side;
        this.createdAt = new Date();
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getTypeLanguage() {
        return typeLanguage;
    }

    /**
     * Replacing createdAt changes which record counts as newest for its side.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
