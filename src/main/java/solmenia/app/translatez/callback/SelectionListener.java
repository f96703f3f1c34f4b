/*
 * Reports a touched text block with its translation and selection state.
 */
package solmenia.app.translatez.callback;

public interface SelectionListener {
    void onViewTouched(String text, String translation, boolean selected);
}
