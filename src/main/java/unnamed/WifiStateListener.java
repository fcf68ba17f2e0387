package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class WifiStateListener implements IconListener {
    public final ToggleTile tile;

    public WifiStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onIconChanged(IconEvent state) {
        tile.updateIcon(state.drawable, state.active);
    }
}
