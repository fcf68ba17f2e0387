/*
 * Collects installation and token fields one at a time, then builds an InstallationRecord. It
 * refuses when registrationStatus is 0 or when either long field is not marked in setFlags.
 */
package unnamed;

public final class TokenResultBuilder {
    public String installationId;
    public int registrationStatus;
    public String authToken;
    public String refreshToken;
    public long expiresInSecs;
    public long tokenCreationEpochInSecs;
    public String errorMessage;
    // bit 0: expiresInSecs set, bit 1: tokenCreationEpochInSecs set
    public byte setFlags;

    public final InstallationRecord build() {
        // Both flag bits must be set, so setFlags must equal 3. For example, setFlags 1 with
        // status 2 fails and names only tokenCreationEpochInSecs as missing.
        if (this.setFlags != 3 || this.registrationStatus == 0) {
            StringBuilder sb = new StringBuilder();
            if (this.registrationStatus == 0) {
                sb.append(" registrationStatus");
            }
            if ((this.setFlags & 1) == 0) {
                sb.append(" expiresInSecs");
            }
            if ((this.setFlags & 2) == 0) {
                sb.append(" tokenCreationEpochInSecs");
            }
            Asserts.fail(TextUtil.join("Missing required properties:", sb));
            // If Asserts.fail returns instead of throwing, the caller receives null.
            return null;
        }
        return new InstallationRecord(this.installationId, this.registrationStatus, this.authToken, this.refreshToken, this.expiresInSecs, this.tokenCreationEpochInSecs, this.errorMessage);
    }
}
