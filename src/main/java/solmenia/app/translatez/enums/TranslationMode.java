/*
 * The constant names are the stored strings, so renaming one changes the stored data.
 */
package solmenia.app.translatez.enums;

/**
 * The record type of a translation; toString() is what the store keeps.
 */
public enum TranslationMode {
    text,
    voice
}
