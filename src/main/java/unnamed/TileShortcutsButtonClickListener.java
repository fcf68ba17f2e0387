/*
 * On click, asks the package manager for a fixed package's launch intent, falls back to a store
 * details view intent for that same package and passes either intent to
 * AppUtils.launchIntentSafely.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * The "Tile Shortcuts" button of the customise tiles screen: third-party tiles come from the
 * companion app, so it is opened, or its store page when it is not installed.
 */
public final class TileShortcutsButtonClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;

    public TileShortcutsButtonClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.example.tileshortcuts");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tileshortcuts"));
        }
        AppUtils.launchIntentSafely(activity, launch);
    }
}
