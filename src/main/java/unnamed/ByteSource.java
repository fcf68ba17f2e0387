/*
 * Closeable byte source that is read through read2 into a SegmentBuffer.
 */
package unnamed;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    long read2(SegmentBuffer sink, long byteCount);
}
