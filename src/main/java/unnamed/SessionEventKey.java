/*
 * Value key that pairs session data with application info. Two keys are equal when both parts are
 * equal, and the hash and string forms also fold in the fixed SESSION_START event type.
 */
package unnamed;

public final class SessionEventKey {
    
    public final SessionData sessionData;
    public final ApplicationInfo2 applicationInfo;
    
    public SessionEventKey(final SessionData sessionData, final ApplicationInfo2 applicationInfo) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof SessionEventKey) {
                final SessionEventKey key = (SessionEventKey) obj;
                if (this.sessionData.equals(key.sessionData) && this.applicationInfo.equals(key.applicationInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // The hash starts from the constant event type's hash and folds in each part with
        // multiplier 31, so equal keys hash alike; a null part throws NullPointerException here.
        int hash = EventType.SESSION_START.hashCode();
        hash = hash * 31 + this.sessionData.hashCode();
        hash = hash * 31 + this.applicationInfo.hashCode();
        return hash;
    }
    
    @Override
    public final String toString() {
        return "SessionEvent(eventType=" + EventType.SESSION_START + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ")";
    }
}
