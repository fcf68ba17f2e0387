/*
 * Bridges an IconSource's events to one ToggleTile: each IconEvent's drawable and active flag go
 * unchanged to the tile's updateIcon.
 */
package unnamed;

/**
 * A toggle tile's listener on an IconSource (Wi-Fi, Bluetooth, rotation, VPN, data saver): the
 * tile shows the state's icon, on or off.
 */
public final class TileIconListener implements IconListener {
    public final ToggleTile tile;

    public TileIconListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onIconChanged(IconEvent state) {
        tile.updateIcon(state.drawable, state.active);
    }
}
