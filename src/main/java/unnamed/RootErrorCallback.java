/*
 * Hands a root job's launch error to ErrorLogger.log and does not rethrow it.
 */
package unnamed;

/**
 * Told when a root command could not run at all; the error is logged.
 */
public final class RootErrorCallback {

    public final int kind;

    public RootErrorCallback(int kind) {
        this.kind = kind;
    }

    public void onError(Throwable error) {
        ErrorLogger.log(error);
    }
}
