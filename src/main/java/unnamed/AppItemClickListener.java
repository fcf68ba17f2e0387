/*
 * Saves the tapped pack's package name under KEY_ICON_PACK, closes the picker dialog if one is
 * open, and recreates the activity so that its tiles are built again with the new pack.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * A row of the icon pack picker: that pack becomes the tiles' icon pack (KEY_ICON_PACK) and the
 * screen reloads its tiles with it.
 */
public final class AppItemClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;
    public final ApplicationInfo packInfo;

    public AppItemClickListener(CustomiseTilesActivity activity, ApplicationInfo packInfo) {
        this.activity = activity;
        this.packInfo = packInfo;
    }

    @Override
    public void onClick(View view) {
        // apply() updates the in-memory preferences at once, so the recreated screen already reads
        // the new pack.
        activity.prefs.edit().putString("KEY_ICON_PACK", packInfo.packageName).apply();
        if (activity.pendingDialog != null) {
            activity.pendingDialog.dismiss();
        }
        activity.recreate();
    }
}
