/*
 * Holds an immutable record of one process exit: process id and name, reason code, importance, pss
 * and rss values, timestamp, trace file path and a per-architecture build id list. It gives the
 * record value-based equality, hashing and a readable string form. The constructor sets the final
 * fields once, and the other methods only read them.
 */
package unnamed;

import java.util.List;

public final class AppExitInfo extends BaseExitInfo {
    public final int pid;
    public final String processName;
    public final int reasonCode;
    public final int importance;
    public final long pss;
    public final long rss;
    public final long timestamp;
    public final String traceFile;
    /**
     * May be null. equals treats two null lists as matching, and hashCode adds 0 for a null list.
     */
    public final List buildIdMappingForArch;

    public AppExitInfo(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseExitInfo) {
            AppExitInfo appExitInfo = (AppExitInfo) obj;
            String traceFile = this.traceFile;
            // processName is dereferenced without a null check, so it must be non-null. traceFile
            // is compared in a null-tolerant way, where two nulls count as equal.
            if (this.pid == appExitInfo.pid && this.processName.equals(appExitInfo.processName) && this.reasonCode == appExitInfo.reasonCode && this.importance == appExitInfo.importance && this.pss == appExitInfo.pss && this.rss == appExitInfo.rss && this.timestamp == appExitInfo.timestamp && (traceFile != null ? traceFile.equals(appExitInfo.traceFile) : appExitInfo.traceFile == null)) {
                List list = this.buildIdMappingForArch;
                List other = appExitInfo.buildIdMappingForArch;
                if (list != null) {
                    if (list.equals(other)) {
                        return true;
                    }
                } else if (other == null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded into the running value by XOR and then a multiplication by 1000003.
        // Field order matters, so swapping two fields changes the result.
        int i = ((((this.pid ^ 1000003) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003 ^ this.importance) * 1000003;
        long pss = this.pss;
        long rss = this.rss;
        long timestamp = this.timestamp;
        String str = this.traceFile;
        // Each long is reduced to an int as (int)(v ^ v >>> 32) so both halves contribute. For
        // example, 2^32 + 5 gives 0x1_0000_0004, which truncates to 4.
        int hashCode = ((((i ^ (int) (pss ^ pss >>> 32)) * 1000003 ^ (int) (rss ^ rss >>> 32)) * 1000003 ^ (int) (timestamp ^ timestamp >>> 32)) * 1000003 ^ (str == null ? 0 : str.hashCode())) * 1000003;
        List list = this.buildIdMappingForArch;
        return hashCode ^ (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.processName;
        int i = this.reasonCode;
        int i2 = this.importance;
        long j = this.pss;
        long j2 = this.rss;
        long j3 = this.timestamp;
        String str2 = this.traceFile;
        List list = this.buildIdMappingForArch;
        return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + str + ", reasonCode=" + i + ", importance=" + i2 + "" + j + "" + j2 + ", timestamp=" + j3 + ", traceFile=" + str2 + ", buildIdMappingForArch=" + list + "}";
    }
}
