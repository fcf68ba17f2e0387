/*
 * Shows the failed-toggle dialog until the user opts out, with a separate opt-out flag for each
 * tile type in shared preferences; callers open the settings only when isBlocked returns false.
 */
package unnamed;

import android.content.Context;

/**
 * Whether a tile whose system quick-settings tile could not be clicked must first tell the user
 * so: until the user chose "never" in that dialog, the dialog (DialogActivity,
 * TYPE_DIALOG_STOCK_TILE_REQUIRED) opens instead of the tile's settings.
 */
public final class Strings {

    private Strings() {
    }

    /** True when the dialog was opened, so the caller does not open the settings. */
    public static boolean isBlocked(BaseQsTile tile) {
        Context context = tile.context;
        // Third-party tiles (1) and the app's toggle tiles (2) each have their own "never" flag.
        int type = tile instanceof TileBase2 ? 1 : 2;
        String neverKey = type == 1 ? "key_has_finished_failed_stock_tile_toggle_dialog" : "key_has_finished_failed_toggle_dialog";
        // Mode 0 is MODE_PRIVATE. A missing flag reads as false, so the dialog opens on every call
        // until some code writes true under that key.
        if (context.getSharedPreferences("com.example.miui", 0).getBoolean(neverKey, false)) {
            return false;
        }
        new FailedToggleDialog(context, type, null, tile.getLabel()).show();
        return true;
    }
}
