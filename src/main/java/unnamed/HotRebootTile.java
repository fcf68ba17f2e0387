/*
 * Quick settings tile that opens an InfoDialog when tapped. Its icon is fixed, and it registers no
 * listeners and does nothing on long press.
 */
package unnamed;

import android.content.Context;

import com.evrelix.miui.R;

/**
 * Hot reboot tile: a tap asks for confirmation through DialogActivity ("HOT_REBOOT"), whose OK
 * restarts zygote over root.
 */
public final class HotRebootTile extends BaseQsTile {

    public HotRebootTile(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    @Override
    public void onTileClick() {
        // A new dialog is built on every tap with kind 7; the tile keeps no reference to it.
        new InfoDialog(context, 7).show();
    }

    @Override
    public void onTileStopListening() {
    }

    @Override
    public void onTileLongClick() {
    }

    @Override
    public void onTileRefresh() {
        // The icon is the same on every refresh, because the tile has no state.
        setIconResource(R.drawable.ic_whatshot, false);
    }

    @Override
    public void onTileStartListening() {
    }
}
