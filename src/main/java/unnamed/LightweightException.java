/*
 * Checked exception with a message and cause that skips capturing a stack trace, since
 * fillInStackTrace just returns this.
 */
package unnamed;

public final class LightweightException extends Exception {
    public LightweightException(String string, Throwable throwable) {
        super(string, throwable);
    }

    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
