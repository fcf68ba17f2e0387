/*
 * Defines the callback through which hotspot state is delivered as a TileState.
 */
package unnamed;

/**
 * Receives the Wi-Fi hotspot state from the hotspot TetheringTile.
 */
public interface HotspotCallback {
    void onStateChanged(TileState state);
}
