/*
 * Has one abstract method, so a lambda can serve as a listener.
 */
package unnamed;

/**
 * Told the master sync state whenever it is published.
 */
public interface SyncListener {
    void onSyncChanged(TileState state);
}
