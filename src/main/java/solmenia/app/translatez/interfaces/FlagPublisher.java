/*
 * Keeps FlagListener subscribers and notifies all of them on demand.
 */
package solmenia.app.translatez.interfaces;

public interface FlagPublisher {
    void addListener(FlagListener listener);

    void removeListener(FlagListener listener);

    void notifyListeners();
}
