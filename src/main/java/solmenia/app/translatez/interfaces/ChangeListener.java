/*
 * Parameterless callback notified when an observed value changes.
 */
package solmenia.app.translatez.interfaces;

public interface ChangeListener {
    void onChanged();
}
