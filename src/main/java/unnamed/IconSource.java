/*
 * Defines the base for a shared system state source with any number of IconListeners. Subclasses
 * read the current state in refresh and publish it with updateState, which calls every listener in
 * order. Adding a listener triggers a refresh, so the new listener gets the state at once.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide system state told to its IconListeners as an IconEvent (Wi-Fi, Bluetooth and
 * the DisplayStateManager kinds). refresh reads the state now and passes it to updateState.
 */
public abstract class IconSource {
    public final CopyOnWriteArrayList<IconListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Must end by calling updateState, or a newly added listener receives nothing.
     */
    public abstract void refresh();

    /**
     * Every listener gets the state now.
     */
    public void addListener(IconListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        // Runs outside the lock, and every listener receives the refreshed state, not just the new
        // one.
        refresh();
    }

    public void removeListener(IconListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Tells every listener the state. */
    public final void updateState(IconEvent state) {
        synchronized (listeners) {
            // The copy-on-write list is iterated over a snapshot, and the lock also holds back
            // adds and removes until every listener has been called.
            for (IconListener listener : listeners) {
                listener.onIconChanged(state);
            }
        }
    }
}
