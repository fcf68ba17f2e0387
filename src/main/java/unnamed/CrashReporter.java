/*
 * Static helpers that all end in report, which writes the throwable with its stack trace as a
 * warning under the Logger tag.
 */
package unnamed;

import android.util.Log;

/**
 * Records caught exceptions that the app recovers from. No crash-reporting back end runs here, so
 * they go to the log.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        Log.w(Logger.TAG, "caught", throwable);
    }

    /**
     * record, log and logException are aliases; all of them reach the same Log.w call.
     */
    public static void record(Throwable throwable) {
        report(throwable);
    }

    public static void log(Throwable throwable) {
        report(throwable);
    }

    public static void logException(Throwable throwable) {
        report(throwable);
    }
}
