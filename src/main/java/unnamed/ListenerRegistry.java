/*
 * Holds observables keyed in insertion order and disposes them in that order. disposeAll then
 * empties the map, so a later call disposes nothing twice.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ListenerRegistry {
    public final LinkedHashMap listeners;

    public ListenerRegistry() {
        this.listeners = new LinkedHashMap();
    }

    public final void disposeAll() {
        LinkedHashMap map = this.listeners;
        Collection<BaseObservable> values = map.values();
        for (BaseObservable observable : values) {
            observable.dispose();
        }
        map.clear();
    }
}
