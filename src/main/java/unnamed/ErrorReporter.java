/*
 * Static helpers that log at error level under Logger.TAG; log passes its Throwable to report.
 */
package unnamed;

import android.util.Log;

/**
 * Reports errors that are not expected to happen.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e(Logger.TAG, "error", throwable);
    }

    public static void report(String message) {
        Log.e(Logger.TAG, message);
    }

    public static void log(Throwable throwable) {
        report(throwable);
    }
}
