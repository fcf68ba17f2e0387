/*
 * Passes each TileState's icon and enabled flag to the ToggleTile's updateIcon.
 */
package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class NfcStateListener implements NfcListener {
    public final ToggleTile tile;

    public NfcStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onNfcChanged(TileState state) {
        tile.updateIcon(state.icon, state.enabled);
    }
}
