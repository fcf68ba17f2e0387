/*
 * Single-method callback; DndStateListener passes each event on to a tile.
 */
package unnamed;

/**
 * Told the do-not-disturb state whenever it is published.
 */
public interface DndListener {
    void onDndChanged(IconEvent state);
}
