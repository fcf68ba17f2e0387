/*
 * Runs and clears the waiting runnables each time the hidden state ends.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners waiting for the end of the panel's hidden state (HideListener); each runs once.
 */
public final class EventDispatcher {
    public static EventDispatcher instance;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void dispatch() {
        synchronized (listeners) {
            for (Runnable listener : (CopyOnWriteArrayList<Runnable>) listeners) {
                // Removing inside the loop is allowed because the iterator walks a snapshot; each
                // runnable is removed before it runs, so one added again during run waits for the
                // next dispatch.
                listeners.remove(listener);
                listener.run();
            }
        }
    }
}
