/*
 * Immutable pair of fid and authToken, either of which may be null; equals and hashCode both use
 * both fields.
 */
package unnamed;

import java.util.Objects;

public final class FirebaseInstallationId {
    public final String fid;
    public final String authToken;

    public FirebaseInstallationId(String str, String str2) {
        this.fid = str;
        this.authToken = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof FirebaseInstallationId)) {
            return false;
        }
        FirebaseInstallationId firebaseInstallationId = (FirebaseInstallationId) obj;
        // Objects.equals treats two nulls as equal, so instances whose fields are both null match.
        if (!Objects.equals(this.fid, firebaseInstallationId.fid)) {
            return false;
        }
        if (!Objects.equals(this.authToken, firebaseInstallationId.authToken)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.fid;
        // A null field hashes as 0, so the result is 31 times the fid hash plus the token hash;
        // both null gives 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.authToken;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FirebaseInstallationId(fid=");
        sb.append(this.fid);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(")");
        return sb.toString();
    }
}
