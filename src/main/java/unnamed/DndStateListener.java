/*
 * Passes each do-not-disturb event on to one ToggleTile.
 */
package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class DndStateListener implements DndListener {
    public final ToggleTile tile;

    public DndStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onDndChanged(IconEvent state) {
        tile.updateIcon(state.drawable, state.active);
        // The title changes only when the event carries a label and the tile has its system tile
        // attached; otherwise only the icon is updated.
        if (state.label != null && tile.tile != null) {
            tile.setTitle(state.label);
        }
    }
}
