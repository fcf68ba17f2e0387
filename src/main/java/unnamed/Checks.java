/*
 * Static helpers that each throw one fixed exception type with the given message. None of them
 * returns normally, so code after a call is never reached, and several names throw the same type.
 */
package unnamed;

/**
 * Outlined throws of argument, state, index and null checks.
 */
public final class Checks {

    private Checks() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void argumentFailure(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void nullFailure(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    /**
     * Throws only when condition is false; the message is passed on unchanged.
     */
    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
