/*
 * A dialog button handler that clears the stored icon pack choice and recreates the tiles screen
 * so it rebuilds with the change.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * The "default" button of the icon pack picker: the tiles go back to the apps' own icons and the
 * screen reloads its tiles.
 */
public final class DefaultIconPackClickListener implements DialogInterface.OnClickListener {
    public final CustomiseTilesActivity activity;
    public final int kind;

    public DefaultIconPackClickListener(CustomiseTilesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the recreated screen already reads the new value.
        activity.prefs.edit().putString("KEY_ICON_PACK", "").apply();
        activity.recreate();
    }
}
