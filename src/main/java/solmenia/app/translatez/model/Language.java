/*
 * Realm record of one offered language, built from the bundled list at first start; the full
 * constructor sets every field and the getters only read them.
 */
package solmenia.app.translatez.model;

import io.realm.RealmObject;

/**
 * A language the app offers. key is the code sent to the translation service; type is a
 * LanguageMode value; direction is "left" or "right".
 */
public class Language extends RealmObject {
    private String id;
    private String key;
    private String name;
    private String flagCode;
    private int type;
    private boolean offline;
    private String direction;
    private String speechCode;

    public Language() {
    }

    public Language(String id, String key, String name, String flagCode, int type, boolean offline, String direction, String speechCode) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.flagCode = flagCode;
        this.type = type;
        this.offline = offline;
        this.direction = direction;
        this.speechCode = speechCode;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns key; there is no separate code field.
     */
    public String getCode() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getFlagCode() {
        return flagCode;
    }

    /**
     * One of the LanguageMode values; StartupHelper queries stored languages by these values.
     */
    public int getType() {
        return type;
    }

    /**
     * False when the bundled entry has no offline flag.
     */
    public boolean isOfflineSupported() {
        return offline;
    }

    /**
     * Set to "left" when the bundled entry omits it.
     */
    public String getDirection() {
        return direction;
    }

    public String getSpeechCode() {
        return speechCode;
    }
}
