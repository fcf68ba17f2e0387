/*
 * Routes a click on a tile's detail item to a settings screen, choosing the branch by kind and
 * casting the tile to ToggleTile. In each branch only position 2 does anything: it first
 * broadcasts the panel close and then opens the matching screen. Other positions fall through
 * silently.
 */
package unnamed;

import android.content.Context;

public final class TileActionHandler {
    /**
     * kind must match the controller type its branch casts to, or a ClassCastException follows: 0
     * needs TetheringTile below API 29, 1 needs BatteryMonitor and 3 needs FeatureFlagHelper.
     */
    public final int kind;
    public final BaseQsTile owner;

    public TileActionHandler(BaseQsTile tile, int kind) {
        super();
        this.kind=kind;
        this.owner=tile;
    }

    public final void onItemClick(int position) {
        int kind = this.kind;
        BaseQsTile tile = this.owner;
        switch (kind) {
            case 0: {
                ToggleTile mobileTile = (ToggleTile) tile;
                Context context = mobileTile.context;
                if(position==2){
                    AppHelper.broadcastClosePanel(context);
                    // The internet connectivity panel action exists from API 29. Older devices get
                    // airplane mode settings instead, launched with the controller's own context.
                    if (VersionUtil.isAtLeast(29)) {
                        AppUtils.launchActionSafely(
                                context,
                                "android.settings.panel.action.INTERNET_CONNECTIVITY"
                        );
                    } else {
                        AppUtils.launchActionSafely(((TetheringTile)mobileTile.controller).context, "android.settings.AIRPLANE_MODE_SETTINGS");
                    }
                }
                break;
            }
            case 1: {
                ToggleTile tile2 = (ToggleTile) tile;
                if (position == 2 ) {
                    AppHelper.broadcastClosePanel(tile2.context);
                    // Here the controller's resource, not the tile's context, is used as the
                    // Context.
                    AppUtils.launchActionSafely(
                            (Context) ((BatteryMonitor)tile2.controller).resource,
                            "android.intent.action.POWER_USAGE_SUMMARY"
                    );
                    return;
                }
                break;
            }
            case 2: {
                ToggleTile tile2 = (ToggleTile) tile;
                Context context = tile2.context;
                if (position==2) {
                    AppHelper.broadcastClosePanel(context);
                    AppUtils.launchActionSafely(
                            context,
                            "android.settings.LOCATION_SOURCE_SETTINGS"
                    );
                }
                return;
            }
            case 3: {
                ToggleTile tile2 = (ToggleTile) tile;
                // NFC settings are opened by the controller rather than by a settings action
                // string.
                if (position==2) {
                    AppHelper.broadcastClosePanel(tile2.context);
                    ((FeatureFlagHelper)tile2.controller).openNfcSettings();
                    return;
                }
                break;
            }
            default: {
                ToggleTile wifiTile = (ToggleTile) tile;
                Context context = wifiTile.context;
                if (position==2) {
                    AppHelper.broadcastClosePanel(context);
                    // Same API 29 split as kind 0, but older devices open data usage settings
                    // through TelephonyMonitor.
                    if (VersionUtil.isAtLeast(29)) {
                        AppUtils.launchActionSafely(
                                context,
                                "android.settings.panel.action.INTERNET_CONNECTIVITY"
                        );
                    } else {
                        TelephonyMonitor.openDataUsageSettings(context);
                    }
                }
                break;
            }
        }
    }

}
