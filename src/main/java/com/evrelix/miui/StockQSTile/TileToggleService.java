/*
 * Quick Settings tile that shows an active or inactive state, each with its own drawable. When
 * listening starts, the tile reflects ConnectivityRegistry.isServiceRunning. A click uses
 * TileHelper.isTileEnabled instead. Both paths go through updateTileState.
 */
package com.evrelix.miui.StockQSTile;

import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.evrelix.miui.R;

import unnamed.ConnectivityRegistry;
import unnamed.TileHelper;

public class TileToggleService extends TileService {

    @Override
    public final void onStartListening() {
        super.onStartListening();
        updateTileState(ConnectivityRegistry.isServiceRunning());
    }

    @Override
    public final void onClick() {
        super.onClick();
        updateTileState(TileHelper.isTileEnabled(this));
    }

    public final void updateTileState(boolean enabled) {
        Tile tile = getQsTile();
        // With no tile there is nothing to update.
        if (tile == null) {
            return;
        }
        tile.setState(enabled ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);

        Icon icon = Icon.createWithResource(this,
                enabled ? R.drawable.ic_app_icon_notif_solid
                        : R.drawable.ic_app_icon_notif);
        tile.setIcon(icon);

        // None of the changes above appear until updateTile is called.
        tile.updateTile();
    }

}
