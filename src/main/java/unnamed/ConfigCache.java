/*
 * A single-slot holder. Both accessors synchronize on the instance, so a container put on one
 * thread is visible to getBlocking on another.
 */
package unnamed;

/**
 * Holds one set of config values (the activated or the default ones); null while it has none.
 */
public final class ConfigCache {

    private ConfigContainer container;

    public synchronized ConfigContainer getBlocking() {
        return container;
    }

    public synchronized void put(ConfigContainer container) {
        this.container = container;
    }
}
