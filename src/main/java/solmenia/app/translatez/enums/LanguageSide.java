/*
 * Which language slot a choice applies to: source, target or detection.
 */
package solmenia.app.translatez.enums;

public enum LanguageSide {
    FROM,
    TO,
    DETECT
}
