/*
 * Copies the icon and enabled flag of each TileState straight into ToggleTile.updateIcon and keeps
 * no state of its own.
 */
package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class SyncStateListener implements SyncListener {
    public final ToggleTile tile;

    public SyncStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onSyncChanged(TileState state) {
        tile.updateIcon(state.icon, state.enabled);
    }
}
