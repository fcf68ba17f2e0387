/*
 * On a click, opens the system prompt that exempts one package from battery optimisation, and
 * falls back to the optimisation list when that prompt cannot be opened.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Asks the system to exempt the app from battery optimisation; where that prompt does not exist,
 * the battery optimisation list is opened instead.
 */
public final class DisableOptimisationClickListener implements View.OnClickListener {

    public final Activity activity;

    public DisableOptimisationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // startActivity throws ActivityNotFoundException when no activity answers the action; only
        // that exception leads to the fallback, and any other exception propagates.
        try {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:com.example.miui")));
        } catch (ActivityNotFoundException e) {
            AppUtils.launchActionSafely(activity, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        }
    }
}
