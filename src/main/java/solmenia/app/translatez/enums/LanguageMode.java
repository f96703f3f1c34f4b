/*
 * Gives each mode a fixed int through getValue.
 */
package solmenia.app.translatez.enums;

/**
 * The Language.type values: a translation target, a detection source, or both.
 */
public enum LanguageMode {
    Translate(0),
    Detect(1),
    Both(2);

    /**
     * The value is explicit rather than the ordinal, so reordering the constants keeps the stored
     * numbers.
     */
    private final int value;

    LanguageMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
