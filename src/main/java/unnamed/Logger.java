/*
 * Static wrappers around android.util.Log with one fixed tag. error and logError both log at error
 * level, and warn logs at warning level.
 */
package unnamed;

import android.util.Log;

/**
 * Log output of the app under its own tag.
 */
public final class Logger {

    public static final String TAG = "MiuiPanel";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
