/*
 * Handles a click in one of two dialogs. Mode 0 opens a dialog titled with the app name and the
 * invalid-purchase text, showing device info. Any other mode treats the clicked index as a theme
 * choice. It stores the theme on the shared ThemeManager, saves the theme's key string in the
 * app's preferences, sets the AppCompat night mode and recreates the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.evrelix.miui.R;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class ThemeChoiceListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    /**
     * 0 for the purchase message; any other value for the theme picker.
     */
    public final int mode;

    public ThemeChoiceListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.mode) {
            case 0: {
                Activity activity = this.activity;
                AppUtils.showDialog(activity, activity.getString(R.string.app_name) + " - " + activity.getString(R.string.purchase_invalid), AndroidHelpers.buildDeviceInfo(activity).concat("\n\n"));
                return;
            }
            default:
        }
        // Index 0 is light, 1 dark and 2 black; any other index, such as 3, means follow the
        // system.
        ThemeMode theme = n != 0 ? (n != 1 ? (n != 2 ? ThemeMode.SYSTEM : ThemeMode.BLACK) : ThemeMode.DARK) : ThemeMode.LIGHT;
        ThemeManager themeManager = ThemeManager.instance;
        if (themeManager == null) {
            // The manager is built from the application context, so the shared instance holds no
            // reference to this activity.
            Context applicationContext = this.activity.getApplicationContext();
            Objects.requireNonNull(applicationContext);
            ThemeManager.instance = new ThemeManager(applicationContext);
        }
        themeManager = ThemeManager.instance;
        themeManager.theme = theme;
        Context context = (Context) themeManager.context;
        // The preferences file name comes from SharedPrefsNames for this context, not from the
        // default preferences.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPrefsNames.getPrefsName(context), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String themeKeyName = context.getString(R.string.app_theme_key);
        String string = null;
        // The saved string follows the enum's ordinal order, so reordering ThemeMode changes what
        // is stored; any ordinal past 3 throws.
        int ordinal = theme.ordinal();
        if (ordinal == 0) {
            string = context.getString(R.string.app_theme_key_default);
        } else if (ordinal == 1) {
            string = context.getString(R.string.app_theme_key_dark);
        } else if (ordinal == 2) {
            string = context.getString(R.string.app_theme_key_black);
        } else if (ordinal == 3) {
            string = context.getString(R.string.app_theme_key_system);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // apply writes asynchronously, so the recreate below does not wait for the disk.
        editor.putString(themeKeyName, string).apply();
        // Night mode for the theme: light 1, dark and black 2, system -1.
        int n2 = theme.ordinal();
        int n3 = 2;
        if (n2 != 0) {
            if (n2 != 1 && n2 != 2) {
                if (n2 != 3) {
                    throw new NoWhenBranchMatchedException();
                }
                n3 = -1;
            }
        } else {
            n3 = 1;
        }
        // Set before recreate so the rebuilt activity picks up the new night mode, with the dialog
        // dismissed in between.
        AppCompatDelegate.setDefaultNightMode(n3);
        dialogInterface.dismiss();
        this.activity.recreate();
    }
}
