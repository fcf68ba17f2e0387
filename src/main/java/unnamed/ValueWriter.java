/*
 * Writes typed values keyed by EncodedField. Each method returns a ValueWriter so calls can be
 * chained, and each may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeInt(EncodedField field, int value) throws IOException;

    ValueWriter writeDouble(EncodedField field, double value) throws IOException;

    ValueWriter writeObject(EncodedField field, Object value) throws IOException;

    ValueWriter writeLong(EncodedField field, long value) throws IOException;

    ValueWriter writeBool(EncodedField field, boolean value) throws IOException;
}
