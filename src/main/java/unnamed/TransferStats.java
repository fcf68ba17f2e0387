/*
 * Mutable holder of seven public long counters and times; it has no methods, so callers update the
 * fields directly.
 */
package unnamed;

public final class TransferStats {
    public long byteCount;
    public long startCount;
    public long endCount;
    public long errorCount;
    public long firstTimestamp;
    public long lastTimestamp;
    public long totalDuration;
}
