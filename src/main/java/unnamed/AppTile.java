/*
 * A BaseQsTile whose tap launches the stored intent and whose long press opens the system
 * app-details page for the intent's package. Refresh redraws the same icon, and starting or
 * stopping listening does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A tile that opens an app (key "$BQS_PACKAGE$" and the package name), shown with the app's own
 * icon colours.
 */
public class AppTile extends BaseQsTile {
    public final Intent intent;
    public final String packageName;
    /** Whether an icon pack was loaded when the icon was chosen. */
    public boolean iconPackApplied;

    public AppTile(Context context, boolean animated, String key, String label, Drawable icon, Intent intent) {
        super(key, label, icon, context, animated);
        this.intent = intent;
        // Takes the intent's explicit package, else its component's package; if the intent has
        // neither, the value stays null.
        this.packageName = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
    }

    @Override
    public void onTileClick() {
        AppUtils.launchIntentSafely(context, intent);
    }

    @Override
    public void onTileStopListening() {
    }

    /** Reached from long presses: the app's settings page. */
    @Override
    public void onTileLongClick() {
        AppUtils.launchIntentSafely(context, new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", packageName, null)));
    }

    @Override
    public void onTileRefresh() {
        updateIcon(icon, true);
    }

    @Override
    public void onTileStartListening() {
    }
}
