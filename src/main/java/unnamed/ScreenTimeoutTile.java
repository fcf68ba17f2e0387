/*
 * Cycles the system SCREEN_OFF_TIMEOUT through three user-chosen values, each stored as an index
 * into timeoutValues. options turns those indexes into milliseconds. onTileClick writes the option
 * after the current setting, and onTileRefresh then shows the new value. Writing needs permission
 * to change system settings; without it, a tap only shows InfoDialog 14.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.evrelix.miui.R;

/**
 * Screen timeout tile: a tap moves the system screen timeout to the next of the three timeouts
 * chosen in the tile options (KEY_TIMEOUT_OPTION_1 to 3, positions in timeoutValues whose defaults
 * are timeoutMode, timeoutDefault and timeoutMax). The title shows the current timeout.
 */
public final class ScreenTimeoutTile extends BaseQsTile {
    /**
     * These are the default indexes for the three options; they, timeoutValues and defaultPrefs
     * must all be set before options is called.
     */
    public int timeoutMode;
    public int timeoutDefault;
    public int timeoutMax;
    public int[] timeoutValues;
    public SharedPreferences defaultPrefs;

    public ScreenTimeoutTile(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    /**
     * The three chosen timeouts in milliseconds.
     */
    public int[] options() {
        // A stored index outside timeoutValues throws here, so the preferences must hold valid
        // positions.
        return new int[]{
                timeoutValues[defaultPrefs.getInt("KEY_TIMEOUT_OPTION_1", timeoutMode)],
                timeoutValues[defaultPrefs.getInt("KEY_TIMEOUT_OPTION_2", timeoutDefault)],
                timeoutValues[defaultPrefs.getInt("KEY_TIMEOUT_OPTION_3", timeoutMax)]};
    }

    @Override
    public void onTileClick() {
        if (!Settings.System.canWrite(context)) {
            new InfoDialog(context, 14).show();
            return;
        }
        int[] options = options();
        int current = AppUtils.getSystemSettingInt(context, Settings.System.SCREEN_OFF_TIMEOUT);
        // The option after the current one, or the first when the current timeout is none of them.
        int next = options[0];
        for (int i = 0; i < options.length; i++) {
            if (options[i] == current) {
                // The modulus wraps from the last option back to the first; for example, options
                // 15000, 30000 and 60000 with a current 60000 give 15000.
                next = options[(i + 1) % options.length];
                break;
            }
        }
        AppUtils.putSystemSettingInt(next, context, Settings.System.SCREEN_OFF_TIMEOUT);
        onTileRefresh();
    }

    @Override
    public void onTileStopListening() {
    }

    @Override
    public void onTileLongClick() {
        // A long press opens the display settings through launchActionSafely instead of changing
        // the timeout.
        AppUtils.launchActionSafely(context, "android.settings.DISPLAY_SETTINGS");
    }

    /**
     * Shows the timeout as seconds below a minute and as minutes above, e.g. 30 s or 2 min.
     */
    @Override
    public void onTileRefresh() {
        setIconResource(R.drawable.ic_screen_timeout, true);
        if (tile == null) {
            return;
        }
        // Integer division truncates; for example, 90000 ms gives 90 seconds, which shows as 1
        // min.
        int seconds = AppUtils.getSystemSettingInt(context, Settings.System.SCREEN_OFF_TIMEOUT) / 1000;
        setTitle(seconds < 60
                ? context.getString(R.string.screen_timeout_seconds, seconds)
                : context.getString(R.string.screen_timeout_minutes, seconds / 60));
    }

    @Override
    public void onTileStartListening() {
    }
}
