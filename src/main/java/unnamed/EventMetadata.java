/*
 * Immutable value holder for a session id, a timestamp and a map of extra keys. Its equals,
 * hashCode and toString are built from all three fields.
 */
package unnamed;

import java.util.Objects;

import java.util.Map;

public final class EventMetadata {

    public final String sessionId;
    public final long timestamp;

    public final Map additionalCustomKeys;

    public EventMetadata(String sessionId, long timestamp, Map additionalCustomKeys) {
        // Throws NullPointerException at once when the map is null. The session id gets no such
        // check.
        additionalCustomKeys.getClass();

        this.sessionId = sessionId;
        this.timestamp = timestamp;

        this.additionalCustomKeys = additionalCustomKeys;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof EventMetadata)) {
                EventMetadata eventMetadata = (EventMetadata) obj;
                if (this.sessionId.equals(eventMetadata.sessionId)) {
                    // Three-way comparison of the timestamps. Only the 0 (equal) result lets the
                    // map comparison run.
                    if ((((long) this.timestamp) > eventMetadata.timestamp ? 1 : (((long) this.timestamp) == eventMetadata.timestamp ? 0 : -1)) == 0) {
                        if (Objects.equals(this.additionalCustomKeys, eventMetadata.additionalCustomKeys)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.sessionId.hashCode();
        long j = this.timestamp;
        // Computes (sessionId hash * 31 + timestamp hash) * 31 + map hash. The 64-bit timestamp is
        // folded by XOR of its high and low halves, the same fold as Long.hashCode.
        return this.additionalCustomKeys.hashCode() + ((hashCode * 31) + (((int) (j ^ (j >>> 32))))) * 31;
    }

    @Override
    public final String toString() {
        return "EventMetadata(sessionId=" + this.sessionId + ", timestamp=" + this.timestamp + ", additionalCustomKeys=" + this.additionalCustomKeys + ')';
    }
}
