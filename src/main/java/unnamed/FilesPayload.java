/*
 * Value object pairing a files list with an orgId that may be null, with equality, hash and text
 * form all drawn from both fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends AbstractFilesPayload {
   public final List files;
   public final String orgId;

   public FilesPayload(List files, String orgId) {
      this.files = files;
      this.orgId = orgId;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof AbstractFilesPayload) {
            FilesPayload payload = (FilesPayload)other;
            if (this.files.equals(payload.files)) {
               String ownOrgId = this.orgId;
               String otherOrgId = payload.orgId;
               // Two null orgIds count as equal, while a null on only one side makes the objects
               // unequal.
               if (ownOrgId == null) {
                  if (otherOrgId == null) {
                     return true;
                  }
               } else if (ownOrgId.equals(otherOrgId)) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int filesHash = this.files.hashCode();
      // The hash is (files hash ^ 1000003) * 1000003, then XORed with the orgId hash or 0 for
      // null; an empty list (hash 1) with a null orgId gives 1000002 * 1000003 in int arithmetic.
      int hash = (filesHash ^ 1000003) * 1000003;
      String orgId = this.orgId;
      int orgIdHash;
      if (orgId == null) {
         orgIdHash = 0;
      } else {
         orgIdHash = orgId.hashCode();
      }

      return orgIdHash ^ hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FilesPayload{files=");
      builder.append(this.files);
      builder.append(", orgId=");
      return PreferenceHelper.appendAndBuild(builder, this.orgId, "}");
   }
}
