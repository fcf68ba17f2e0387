/*
 * Switches on kind when run. Kinds 0 and 1 only call onTileRefresh. Every other kind first asks
 * Strings.isBlocked, which shows the opt-out dialog and ends the run, and otherwise opens a
 * settings screen or panel through AppUtils or the tile's controller. Several kinds cast the tile
 * or its controller to a specific class, so kind and tile must be created as a matching pair.
 */
package unnamed;

import android.content.Intent;

/**
 * Deferred work of a tile, by kind: 0 and 1 put a music skip tile back to its resting icon; 2, 3,
 * 4 and 5 run when the system Quick Settings tile could not be clicked through the accessibility
 * service and open, unless Strings.isBlocked says otherwise, the settings of the NFC (2), mobile
 * data (3), third-party (4), hotspot (5), airplane mode (6), battery saver (7), data saver (8) or
 * location (9) tile.
 */
public final class TileAction implements Runnable {
    public final int kind;
    /**
     * Cast per kind: 2, 5 and 8 need a ToggleTile whose controller is of the matching class, and 4
     * needs a TileBase2.
     */
    public final BaseQsTile tile;

    public TileAction(int kind, BaseQsTile tile) {
        this.kind = kind;
        this.tile = tile;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
                tile.onTileRefresh();
                return;
            case 2:
                // The settings open only after the user has set the never flag; until then, each
                // run shows the dialog instead.
                if (!Strings.isBlocked(tile)) {
                    ((FeatureFlagHelper) ((ToggleTile) tile).controller).openNfcSettings();
                }
                return;
            case 3:
                if (!Strings.isBlocked(tile)) {
                    // API 29 is Android 10, where settings panels exist; below it, the data usage
                    // settings open instead.
                    if (VersionUtil.isAtLeast(29)) {
                        AppUtils.launchActionSafely(tile.context, "android.settings.panel.action.INTERNET_CONNECTIVITY");
                    } else {
                        TelephonyMonitor.openDataUsageSettings(tile.context);
                    }
                }
                return;
            case 4:
                if (!Strings.isBlocked(tile)) {
                    Intent settings = ((TileBase2) tile).longClickIntent;
                    // A third-party tile without a long-click intent opens nothing, even though
                    // the dialog check has already passed.
                    if (settings != null) {
                        AppUtils.launchIntentSafely(tile.context, settings);
                    }
                }
                return;
            case 5:
                if (!Strings.isBlocked(tile)) {
                    ((TetheringTile) ((ToggleTile) tile).controller).openTetherSettings();
                }
                return;
            case 6:
                if (!Strings.isBlocked(tile)) {
                    // API 29 and above opens the internet connectivity panel. Older levels open
                    // airplane-mode settings instead.
                    AppUtils.launchActionSafely(tile.context, VersionUtil.isAtLeast(29)
                            ? "android.settings.panel.action.INTERNET_CONNECTIVITY" : "android.settings.AIRPLANE_MODE_SETTINGS");
                }
                return;
            case 7:
                if (!Strings.isBlocked(tile)) {
                    AppUtils.launchActionSafely(tile.context, "android.intent.action.POWER_USAGE_SUMMARY");
                }
                return;
            case 8:
                if (!Strings.isBlocked(tile)) {
                    ((DisplayStateManager) ((ToggleTile) tile).controller).launch();
                }
                return;
            // Kind 9, and any kind not listed above, ends here and opens the location settings.
            default:
                if (!Strings.isBlocked(tile)) {
                    AppUtils.launchActionSafely(tile.context, "android.settings.LOCATION_SOURCE_SETTINGS");
                }
        }
    }
}
