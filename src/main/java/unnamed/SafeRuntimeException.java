/*
 * Unchecked AndroidRuntimeException that carries only the given message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class SafeRuntimeException extends AndroidRuntimeException {
    public SafeRuntimeException(final String s) {
        super(s);
    }
}
