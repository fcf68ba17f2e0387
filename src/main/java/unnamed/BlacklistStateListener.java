package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class BlacklistStateListener implements IconListener {
    public final ToggleTile tile;

    public BlacklistStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onIconChanged(IconEvent state) {
        tile.updateIcon(state.drawable, state.active);
    }
}
