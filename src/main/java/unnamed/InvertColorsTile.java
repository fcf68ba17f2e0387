/*
 * Quick-settings tile that flips the system colour inversion flag. A click computes the opposite
 * of the stored value. It writes that value directly when the secure-settings check passes.
 * Otherwise it runs a settings command in the root shell on a background thread and posts the
 * result to the main thread. Refresh reads the setting again each time, so the icon follows the
 * stored state.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.evrelix.miui.R;

/**
 * Colour inversion tile: switches Settings.Secure accessibility_display_inversion_enabled, through
 * the secure-settings grant or else the root shell; where neither works, the ADB permission dialog
 * opens.
 */
public final class InvertColorsTile extends BaseQsTile {
    public static final String SETTING = "accessibility_display_inversion_enabled";

    public InvertColorsTile(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    public boolean isInverted() {
        // A missing setting reads as 0, which counts as off.
        return Settings.Secure.getInt(context.getContentResolver(), SETTING, 0) == 1;
    }

    @Override
    public void onTileClick() {
        // Computed once before any attempt, so the direct write and the shell fallback set the
        // same value.
        int newValue = isInverted() ? 0 : 1;
        if (PermissionUtil.canWriteSecureSettings(context)) {
            try {
                Settings.Secure.putInt(context.getContentResolver(), SETTING, newValue);
                onTileRefresh();
                return;
            } catch (SecurityException e) {
                // A rejected write is logged and falls through to the root shell path below.
                ErrorLogger.logException(e);
            }
        }
        AsyncTask.execute(() -> {
            if (!RootShell.run("settings put secure " + SETTING + " " + newValue + "\n ")) {
                // View and dialog work must run on the main looper, so both outcomes are posted
                // there. A failed shell call opens the permission dialog.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> new InfoDialog(context, 0).show());
            } else {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(this::onTileRefresh);
            }
        });
    }

    @Override
    public void onTileStopListening() {
    }

    @Override
    public void onTileLongClick() {
        AppUtils.launchActionSafely(context, "android.settings.ACCESSIBILITY_SETTINGS");
    }

    @Override
    public void onTileRefresh() {
        setIconResource(R.drawable.ic_invert_colors, isInverted());
    }

    @Override
    public void onTileStartListening() {
    }
}
