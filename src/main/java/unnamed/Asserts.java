/*
 * A non-instantiable set of static methods that never return normally, except warning, which
 * writes a log line under the Asserts tag.
 */
package unnamed;

import android.util.Log;

/**
 * Outlined throws of precondition failures: each method throws the exception its name gives, so a
 * caller's following statement only satisfies the compiler.
 */
public final class Asserts {

    private Asserts() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message, long value) {
        // The value is appended straight after the message, so "size: " and 5 give "size: 5"; the
        // message must carry its own separator.
        throw new IllegalArgumentException(message + value);
    }

    public static void failCheck(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /** Logs without throwing. */
    public static void warning(String message) {
        Log.w("Asserts", message);
    }
}
