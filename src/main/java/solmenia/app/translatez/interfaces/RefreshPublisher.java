/*
 * Contract for a source that keeps RefreshListener registrations and tells them all to refresh.
 */
package solmenia.app.translatez.interfaces;

public interface RefreshPublisher {
    void addListener(RefreshListener listener);

    void removeListener(RefreshListener listener);

    void notifyListeners();
}
