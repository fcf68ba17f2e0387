/*
 * Applies each IconPackItem to a ToggleTile. The icon and active flag are always set. The title is
 * set only when a label is given and the tile's tile field is set.
 */
package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class LocationStateListener implements ActionCallback {
    public final ToggleTile tile;

    public LocationStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onAction(IconPackItem state) {
        tile.updateIcon(state.icon, state.selected);
        if (state.label != null && tile.tile != null) {
            tile.setTitle(state.label);
        }
    }
}
