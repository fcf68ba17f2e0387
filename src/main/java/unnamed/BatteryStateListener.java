/*
 * Maps each icon event onto the tile: an active event shows ic_battery_saver and marks the tile
 * active, an inactive one shows ic_battery_full and clears it.
 */
package unnamed;

import com.evrelix.miui.R;

/**
 * Shows the battery saver state that BatteryMonitor publishes on the battery saver tile.
 */
public final class BatteryStateListener implements IconUpdateListener {
    public final ToggleTile tile;

    public BatteryStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onIconUpdate(IconEvent event) {
        tile.setIconResource(event.active ? R.drawable.ic_battery_saver : R.drawable.ic_battery_full, event.active);
    }
}
