/*
 * Callback for reporting an error code together with a throwable and raw byte data.
 */
package unnamed;

public interface ErrorReporter2 {

    void report(int errorCode,
                Throwable errorMessage,
                byte[] stackTrace);

}
