/*
 * Shows a dialog with fixed title and description strings after a tile toggle fails, and records
 * in shared preferences that the user has finished it. The first constructor stores the key and
 * dialog type in static fields shared by all instances, and markDialogFinished later reads that
 * type to choose which flag to set.
 */
package unnamed;

import android.content.Context;

import com.evrelix.miui.R;

public final class FailedToggleDialog extends BaseTileDialog {
    public Runnable callback;
    public static String pendingKey;
    public static int pendingType;

    public FailedToggleDialog(final Context context, final int dialogType, final Runnable action, final String key) {
        super(context, R.string.tile_toggle_failed, R.string.tile_in_stock_panel_required_desc, "TYPE_DIALOG_STOCK_TILE_REQUIRED");
        this.callback = action;
        FailedToggleDialog.pendingKey = key;
        // A type of 0 keeps the earlier pendingType, so the last nonzero type passed wins.
        if (dialogType != 0) {
            FailedToggleDialog.pendingType = dialogType;
        }
    }

    public void markDialogFinished() {
        // Reads the static pendingType field; values other than 1 and 2 record nothing.
        switch (FailedToggleDialog.pendingType) {
            default:
                return;
            case 1:
                this.context.getSharedPreferences("com.example.miui", 0).edit().putBoolean("key_has_finished_failed_stock_tile_toggle_dialog", true).apply();
                return;
            case 2:
                this.context.getSharedPreferences("com.example.miui", 0).edit().putBoolean("key_has_finished_failed_toggle_dialog", true).apply();
        }
    }

    /**
     * Passes its own strings and type through and sets neither the callback nor the static fields.
     */
    public FailedToggleDialog(final Context context, final int titleRes, final int descriptionRes, final String type) {
        super(context, titleRes, descriptionRes, type);
    }
}
