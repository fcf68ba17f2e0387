/*
 * Dialog button handler whose behaviour is fixed by the option given at construction, not by the
 * index of the button that was pressed. Either branch ends by dismissing the dialog through
 * BaseTileDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.evrelix.miui.activity.DialogActivity;

/**
 * Buttons of the adb dialog: 1 opens the developer settings, where USB debugging is switched on,
 * 0 ("never") stops the dialog from being shown again. Both then close the dialog.
 */
public final class OptionListener implements DialogInterface.OnClickListener {

    public final BaseTileDialog dialog;
    public final DialogActivity activity;
    public final int option;

    public OptionListener(BaseTileDialog dialog, DialogActivity activity, int option) {
        this.dialog = dialog;
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only 1 opens the developer settings; every other value, not just 0, takes the preference
        // branch.
        if (option == 1) {
            AppUtils.launchActionSafely(dialog.context, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else {
            // apply writes the flag to the default shared preferences asynchronously, so the
            // dismiss below does not wait for the disk.
            PreferenceManager.getDefaultSharedPreferences(dialog.context).edit()
                    .putBoolean("KEY_SHOW_ADB_DIALOG", true).apply();
        }
        // Runs after either branch, through the static helper that also receives the hosting
        // activity.
        BaseTileDialog.dismiss(dialogInterface, activity);
    }
}
