/*
 * Forwards each reported TileState to a single ToggleTile, passing the state's icon and enabled
 * flag to updateIcon.
 */
package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class AirplaneModeListener implements AirplaneModeCallback {
    public final ToggleTile tile;

    public AirplaneModeListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onStateChanged(TileState state) {
        tile.updateIcon(state.icon, state.enabled);
    }
}
