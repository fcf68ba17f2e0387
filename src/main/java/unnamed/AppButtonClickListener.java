/*
 * Starts, on each tap, a fresh AppListLoader in mode 0 for the customise tiles screen.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;

import java.lang.ref.WeakReference;

/**
 * The "add app" button of the customise tiles screen: lists the launchable apps (AppListLoader,
 * mode 0) in a picker whose rows add an app tile.
 */
public final class AppButtonClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;

    public AppButtonClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppListLoader loader = new AppListLoader(0);
        // The loader holds the screen only weakly, so a load that is still running does not keep a
        // closed screen in memory.
        loader.activityRef = new WeakReference<>(activity);
        loader.execute((Object[]) new Void[0]);
    }
}
