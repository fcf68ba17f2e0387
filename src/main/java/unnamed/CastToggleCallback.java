/*
 * Holds a single tile reference and has no methods.
 */
package unnamed;

/**
 * Registered on the cast TetheringTile, which sets the cast icon on tile.
 */
public final class CastToggleCallback {
    public final ToggleTile tile;

    public CastToggleCallback(ToggleTile tile) {
        this.tile = tile;
    }
}
