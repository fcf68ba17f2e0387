/*
 * Final exception type that only forwards its message to BaseException.
 */
package unnamed;

public final class BufferException extends BaseException {
    public BufferException(String str) {
        super(str);
    }
}
