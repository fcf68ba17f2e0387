/*
 * The qsServiceBootKey preference records whether the service should run, and key_service_mode
 * picks how it runs; enableService and disableService each read the mode at the moment of the
 * call. All logging methods end in one Log.e call under Logger.TAG, and format does a small %s
 * substitution without java.util.Formatter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.MyForegroundService;

/**
 * Turns the panel service on and off in the chosen service mode, and logs caught errors.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /**
     * Sets the service flag and starts the overlay: the foreground service in "foreground" mode,
     * else the running accessibility service through its internal broadcast (a service that the
     * system binds later finds the flag set). openPanel asks the new overlay to open the panel.
     */
    public static void enableService(Context context, boolean openPanel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // service started next already reads true.
        prefs.edit().putBoolean("qsServiceBootKey", true).apply();
        if (isForegroundMode(prefs)) {
            ReceiverCompat.startForegroundService(context, new Intent(context, MyForegroundService.class));
        } else {
            // Static flag read by the accessibility service; it is set before the broadcast so it
            // is in place when the service reacts.
            MyAccessibilityService.openPanelFromShortcut = openPanel;
            // setPackage restricts delivery to this app's own receivers.
            context.sendBroadcast(new Intent("com.example.miui.SERVICE_ENABLE_INTERNAL").setPackage(context.getPackageName()));
        }
    }

    /** Enables the service and tells listeners (the main screen's button) that it is on. */
    public static void startService(Context context, boolean openPanel) {
        enableService(context, openPanel);
        // The boolean extra carries true, telling listeners the service is now on.
        AppHelper.sendBooleanBroadcast(context, "com.example.miui.ON_SERVICE_TOGGLED", "com.example.miui.EXTRA_BOOLEAN", true);
    }

    /** Clears the service flag and removes the overlay. */
    public static void disableService(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("qsServiceBootKey", false).apply();
        if (isForegroundMode(prefs)) {
            context.stopService(new Intent(context, MyForegroundService.class));
        } else {
            // In accessibility mode the service is not stopped here; the internal broadcast asks
            // it to remove its overlay.
            context.sendBroadcast(new Intent("com.example.miui.SERVICE_DISABLE_INTERNAL").setPackage(context.getPackageName()));
        }
    }

    private static boolean isForegroundMode(SharedPreferences prefs) {
        // Any value other than foreground, a missing key included, means accessibility mode.
        return "foreground".equals(prefs.getString("key_service_mode", "accessibility"));
    }

    /**
     * All four logging entry points end here, at error level with a fixed message.
     */
    public static void log(Throwable throwable) {
        Log.e(Logger.TAG, "error", throwable);
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }

    public static void report(Throwable throwable) {
        log(throwable);
    }

    /** Fills each %s of template with the next argument; arguments left over are appended. */
    public static String format(String template, Object... args) {
        // Capacity guesses 16 characters per argument; the builder grows when more are needed.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            // Each pass uses one argument for the next %s at or after start; the loop stops early
            // when the template has no more.
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            builder.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        // The rest of the template, any unmatched %s included, is copied unchanged: format("a %s b
        // %s", 1) gives "a 1 b %s".
        builder.append(template, start, template.length());
        // Surplus arguments are appended in brackets: format("x=%s", 1, 2) gives "x=1 [2]".
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
