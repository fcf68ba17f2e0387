/*
 * The callback through which a tile controller reports each new TileState.
 */
package unnamed;

/**
 * Receives the airplane-mode state from the airplane TetheringTile.
 */
public interface AirplaneModeCallback {
    void onStateChanged(TileState state);
}
