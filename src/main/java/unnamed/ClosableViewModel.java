/*
 * Lets a view model own a CloseableRegistry; close() closes the registered resources once, then
 * calls the onCleared() hook that subclasses may override.
 */
package unnamed;

import java.util.Iterator;

public abstract class ClosableViewModel {
    public final CloseableRegistry closeables = new CloseableRegistry();

    public final void close() {
        CloseableRegistry closeableRegistry = this.closeables;
        // Later calls skip the registry but still run onCleared(); keyed entries stay in their
        // map, while the unkeyed set is emptied.
        if (!closeableRegistry.closed) {
            closeableRegistry.closed = true;
            synchronized (closeableRegistry.lock) {
                Iterator it = closeableRegistry.keyedCloseables.values().iterator();
                while (it.hasNext()) {
                    CloseableRegistry.closeQuietly((AutoCloseable) it.next());
                }
                Iterator it2 = closeableRegistry.closeableSet.iterator();
                while (it2.hasNext()) {
                    CloseableRegistry.closeQuietly((AutoCloseable) it2.next());
                }
                closeableRegistry.closeableSet.clear();
            }
        }
        onCleared();
    }

    public void onCleared() {
    }
}
