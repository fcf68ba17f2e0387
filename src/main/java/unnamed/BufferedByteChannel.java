/*
 * Joins ByteReader and ReadableByteChannel, adding buffer access and request.
 */
package unnamed;

import java.nio.channels.ReadableByteChannel;

public interface BufferedByteChannel extends ByteReader, ReadableByteChannel {
    BufferData buffer();

    boolean request(long j);
}
