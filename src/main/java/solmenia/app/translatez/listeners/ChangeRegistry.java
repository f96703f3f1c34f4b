/*
 * Process-wide singleton that keeps a list of ChangeListener without duplicates; refresh and
 * notifyListeners call onChanged on each one in the order they were added. Only getInstance takes
 * a lock. A listener must not add or remove listeners inside onChanged, because the for-each over
 * ArrayList would throw ConcurrentModificationException.
 */
package solmenia.app.translatez.listeners;

import solmenia.app.translatez.interfaces.ChangeListener;
import solmenia.app.translatez.interfaces.ChangePublisher;

import java.util.ArrayList;

public class ChangeRegistry implements ChangePublisher {

    private static ChangeRegistry instance;

    private ArrayList<ChangeListener> listeners;

    private ChangeRegistry() {
        listeners = new ArrayList<>();
    }

    public static ChangeRegistry getInstance() {
        synchronized (ChangeRegistry.class) {
            if (instance == null) {
                instance = new ChangeRegistry();
            }
            return instance;
        }
    }

    public void refresh() {
        notifyListeners();
    }

    @Override
    public void addListener(ChangeListener listener) {
        // contains relies on equals, so adding a listener a second time has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyListeners() {
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    @Override
    public void removeListener(ChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
