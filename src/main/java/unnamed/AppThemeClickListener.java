/*
 * Opens a single-choice dialog of app themes with the current theme's enum ordinal checked, and
 * passes a tap on a row to ThemeChoiceListener of kind 1.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app theme row: offers light, dark, black and system with the current one checked; the
 * choice is stored and applied by ThemeChoiceListener.
 */
public final class AppThemeClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AppThemeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Because the checked row is the ordinal, app_theme_entries must list the themes in the
        // enum's order; cancel just closes the dialog.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.app_theme)
                .setSingleChoiceItems(R.array.app_theme_entries, CommonHelpers.getAppTheme(activity).ordinal(),
                        new ThemeChoiceListener(activity, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
