/*
 * Keeps ChangeListener subscribers and notifies all of them on demand.
 */
package solmenia.app.translatez.interfaces;

public interface ChangePublisher {
    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);

    void notifyListeners();
}
