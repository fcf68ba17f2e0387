/*
 * Wraps a ByteSource with its own SegmentBuffer so callers read and search bytes through the
 * buffer rather than the source. readInto and read refill the buffer with one read of up to 8192
 * bytes, and only when it is empty. request keeps refilling until enough bytes are buffered, and
 * indexOf scans the buffered segments and refills on each miss. The closed flag is the shared
 * state: readInto, request and indexOf check it, and close sets it, closes the source and drops
 * the buffered bytes.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class RealBufferedSource implements BufferedByteChannel {
    public final ByteSource source;
    public final SegmentBuffer buffer;
    /**
     * Set only by close and never cleared; readInto, request and indexOf check it before using the
     * buffer.
     */
    public boolean closed;

    public RealBufferedSource(ByteSource byteSource) {
        this.source = byteSource;
        this.buffer = new SegmentBuffer();
    }

    @Override // unnamed.BufferedByteChannel
    public final SegmentBuffer getBuffer() {
        return this.buffer;
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override // unnamed.BufferedByteChannel
    public final long readInto(SegmentBuffer sink, long byteCount) {
        // Fails with NullPointerException on a null sink before the buffer or source is touched.
        sink.getClass();
        if (!(!this.closed)) {
            Asserts.failState("closed");
            // Reached only if failState returns instead of throwing; the caller then sees 0 bytes
            // moved.
            return 0L;
        }
        SegmentBuffer sourceBuffer = this.buffer;
        // The source is read only when the buffer is empty, and -1 means it is exhausted. At most
        // byteCount bytes are moved per call.
        if (sourceBuffer.size == 0 && this.source.readInto(sourceBuffer, 8192L) == -1) {
            return -1L;
        }
        // Example: with 100 bytes buffered, byteCount 4096 passes 100 to transferTo and byteCount
        // 10 passes 10, so no call asks for more than is buffered.
        return sourceBuffer.transferTo(sink, Math.min(byteCount, sourceBuffer.size));
    }

    /**
     * Uses the same refill rule as readInto, but copies into a NIO ByteBuffer and returns an int
     * count; -1 means the buffer was empty and the source had ended.
     */
    @Override
    public final int read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        SegmentBuffer sourceBuffer = this.buffer;
        if (sourceBuffer.size == 0 && this.source.readInto(sourceBuffer, 8192L) == -1) {
            return -1;
        }
        return sourceBuffer.read(byteBuffer);
    }

    /**
     * Returns true once at least byteCount bytes are buffered, reading up to 8192 bytes per pass;
     * false means the source ended first. Example: byteCount 10000 from an empty buffer needs at
     * least two passes when each read yields 8192.
     */
    @Override // unnamed.BufferedByteChannel
    public final boolean request(long byteCount) {
        if (!(byteCount >= 0)) {
            Asserts.failArgument("byteCount < 0: ", byteCount);
            return false;
        } else if (!(!this.closed)) {
            Asserts.failState("closed");
            return false;
        } else {
            while (true) {
                SegmentBuffer sourceBuffer = this.buffer;
                if (sourceBuffer.size >= byteCount) {
                    return true;
                }
                if (this.source.readInto(sourceBuffer, 8192L) == -1) {
                    return false;
                }
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("buffer(");
        sb.append(this.source);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Repeat calls return at once. The flag is set before source.close, so the object counts as
     * closed even if that call throws; the buffered bytes are then discarded by skipping the full
     * size.
     */
    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.source.close();
        SegmentBuffer sourceBuffer = this.buffer;
        sourceBuffer.skip(sourceBuffer.size);
    }

    /**
     * Returns the absolute index of the first buffered byte equal to any single byte of
     * byteString, not the position of the whole sequence. It pulls more from the source until it
     * finds a match, or returns -1 once the source ends.
     */
    public final long indexOf(ByteSequence byteString) {
        byteString.getClass();
        if (this.closed) {
            Asserts.failState("closed");
            return 0L;
        }
        // Only grows, so bytes already searched are not scanned again on later passes.
        long fromIndex = 0L;
        while (true) {
            byteString.getClass();
            SegmentBuffer sourceBuffer = this.buffer;
            long result;
            search:
            {
                if (fromIndex < 0L) {
                    Asserts.failArgument("fromIndex < 0: ", fromIndex);
                    result = 0L;
                    break search;
                }
                Segment segment = sourceBuffer.head;
                if (segment == null) {
                    result = -1L;
                    break search;
                }
                long offset = sourceBuffer.size;
                // Example: size 100 and fromIndex 70 give 30 < 70, so the backward walk runs;
                // fromIndex 30 gives 70, so the forward walk runs.
                if (offset - fromIndex < fromIndex) {
                    // Start index is nearer the end: walk back from the last segment.
                    while (offset > fromIndex) {
                        segment = segment.prev;
                        segment.getClass();
                        offset -= segment.limit - segment.pos;
                    }
                    // Two-byte sequences compare against two locals; any other length loops over
                    // every target byte.
                    if (byteString.size() == 2) {
                        byte first = byteString.getByte(0);
                        byte second = byteString.getByte(1);
                        long start = fromIndex;
                        while (offset < sourceBuffer.size) {
                            byte[] data = segment.data;
                            int limit = segment.limit;
                            // Turns the absolute start into a data index: pos plus the distance
                            // past the segment's start. Example: pos 5, offset 40 and start 43
                            // give index 8.
                            for (int index = (int) (segment.pos + start - offset); index < limit; index++) {
                                byte value = data[index];
                                if (value == first || value == second) {
                                    // Maps back to an absolute index: index 8, pos 5 and offset 40
                                    // give 43.
                                    result = index - segment.pos + offset;
                                    break search;
                                }
                            }
                            // start jumps to the next segment's first absolute byte, so that
                            // segment is scanned from its pos.
                            start = offset + (segment.limit - segment.pos);
                            segment = segment.next;
                            segment.getClass();
                            offset = start;
                        }
                    } else {
                        byte[] targets = byteString.rawBytes();
                        long start = fromIndex;
                        while (offset < sourceBuffer.size) {
                            byte[] data = segment.data;
                            int limit = segment.limit;
                            for (int index = (int) (segment.pos + start - offset); index < limit; index++) {
                                byte value = data[index];
                                for (byte target : targets) {
                                    if (value == target) {
                                        result = index - segment.pos + offset;
                                        break search;
                                    }
                                }
                            }
                            start = segment.limit - segment.pos + offset;
                            segment = segment.next;
                            segment.getClass();
                            offset = start;
                        }
                    }
                    result = -1L;
                    break search;
                }
                // Start index is nearer the beginning: walk forward from the first segment.
                offset = 0L;
                // Stops at the first segment whose end passes fromIndex. Example: three 10-byte
                // segments and fromIndex 25 stop at the third, with offset 20.
                while (true) {
                    long nextOffset = segment.limit - segment.pos + offset;
                    if (nextOffset > fromIndex) {
                        break;
                    }
                    segment = segment.next;
                    segment.getClass();
                    offset = nextOffset;
                }
                if (byteString.size() == 2) {
                    byte first = byteString.getByte(0);
                    byte second = byteString.getByte(1);
                    long start = fromIndex;
                    while (offset < sourceBuffer.size) {
                        byte[] data = segment.data;
                        int limit = segment.limit;
                        for (int index = (int) (segment.pos + start - offset); index < limit; index++) {
                            byte value = data[index];
                            if (value == first || value == second) {
                                result = offset + (index - segment.pos);
                                break search;
                            }
                        }
                        start = segment.limit - segment.pos + offset;
                        segment = segment.next;
                        segment.getClass();
                        offset = start;
                    }
                } else {
                    byte[] targets = byteString.rawBytes();
                    long start = fromIndex;
                    while (offset < sourceBuffer.size) {
                        byte[] data = segment.data;
                        int limit = segment.limit;
                        for (int index = (int) (segment.pos + start - offset); index < limit; index++) {
                            byte value = data[index];
                            for (byte target : targets) {
                                if (value == target) {
                                    result = offset + (index - segment.pos);
                                    break search;
                                }
                            }
                        }
                        start = segment.limit - segment.pos + offset;
                        segment = segment.next;
                        segment.getClass();
                        offset = start;
                    }
                }
                result = -1L;
            }
            if (result != -1L) {
                return result;
            }
            // On a miss, remember how many bytes were searched so the next pass resumes there; max
            // keeps fromIndex from moving back. Example: 100 bytes with no match, then a read of
            // 8192, resumes at 100.
            long previousSize = sourceBuffer.size;
            if (this.source.readInto(sourceBuffer, 8192L) == -1) {
                return -1L;
            }
            fromIndex = Math.max(fromIndex, previousSize);
        }
    }
}
