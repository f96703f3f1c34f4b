/*
 * Process-wide singleton holding one boolean flag and a list of FlagListener without duplicates.
 * setEnabled stores the value and broadcasts it even when it did not change. A newly added
 * listener is not told the current value until the next setEnabled or notifyListeners. Only
 * getInstance takes a lock.
 */
package solmenia.app.translatez.listeners;

import solmenia.app.translatez.interfaces.FlagListener;
import solmenia.app.translatez.interfaces.FlagPublisher;

import java.util.ArrayList;

public class FlagRegistry implements FlagPublisher {

    private static FlagRegistry instance;

    /**
     * false until some setEnabled call; the value is kept only in memory.
     */
    private boolean enabled = false;
    private ArrayList<FlagListener> listeners;

    private FlagRegistry() {
        listeners = new ArrayList<>();
    }

    public static FlagRegistry getInstance() {
        synchronized (FlagRegistry.class) {
            if (instance == null) instance = new FlagRegistry();
            return instance;
        }
    }

    @Override
    public void addListener(FlagListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyListeners();
    }

    @Override
    public void notifyListeners() {
        // Listeners are called in the order added; changing the list from inside onFlagChanged
        // would throw ConcurrentModificationException.
        for (FlagListener listener : listeners) {
            listener.onFlagChanged(enabled);
        }
    }

    @Override
    public void removeListener(FlagListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
