/*
 * Static wrapper whose isTileEnabled performs the toggle through
 * SettingsTile.toggleAccessibilityService and passes on the boolean that call returns.
 */
package unnamed;

import android.content.Context;

/**
 * The quick-settings tile's click: the same toggle as the panel's SERVICE_TOGGLE tile
 * (SettingsTile.toggleAccessibilityService), which returns the new state.
 */
public final class TileHelper {

    private TileHelper() {
    }

    public static boolean isTileEnabled(Context context) {
        return SettingsTile.toggleAccessibilityService(context);
    }
}
