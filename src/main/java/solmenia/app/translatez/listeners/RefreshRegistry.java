/*
 * Process-wide singleton with a list of RefreshListener without duplicates; refresh broadcasts
 * onRefresh to each one in the order added, and no data travels with the call. Only getInstance
 * takes a lock.
 */
package solmenia.app.translatez.listeners;

import solmenia.app.translatez.interfaces.RefreshListener;
import solmenia.app.translatez.interfaces.RefreshPublisher;

import java.util.ArrayList;

public class RefreshRegistry implements RefreshPublisher {

    private static RefreshRegistry instance;

    private ArrayList<RefreshListener> listeners;

    private RefreshRegistry() {
        listeners = new ArrayList<>();
    }

    public static RefreshRegistry getInstance() {
        synchronized (RefreshRegistry.class) {
            if (instance == null) instance = new RefreshRegistry();
            return instance;
        }
    }

    public void refresh() {
        notifyListeners();
    }

    @Override
    public void addListener(RefreshListener listener) {
        // Adding the same listener twice keeps one entry, so it is called once per refresh.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(RefreshListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void notifyListeners() {
        // Adding or removing a listener from inside onRefresh would throw
        // ConcurrentModificationException during this loop.
        for (RefreshListener listener : listeners) {
            listener.onRefresh();
        }
    }
}
