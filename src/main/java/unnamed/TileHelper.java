package unnamed;

import android.content.Context;

/**
 * The quick-settings tile's click: turns the panel service off when it is on and on when it is
 * off, tells the app (ON_SERVICE_TOGGLED) and returns the new state.
 */
public final class TileHelper {

    private TileHelper() {
    }

    public static boolean isTileEnabled(Context context) {
        boolean enable = !ConnectivityRegistry.isServiceRunning();
        if (enable) {
            ErrorLogger.enableService(context, false);
        } else {
            ErrorLogger.disableService(context);
        }
        AppHelper.sendBooleanBroadcast(context, "com.example.miui.ON_SERVICE_TOGGLED", "com.example.miui.EXTRA_BOOLEAN", enable);
        return enable;
    }
}
