/*
 * Immutable value holding a rollout id, a variant id, a parameter key and value, and a template
 * version, with equality, hashing and text form taken over all five fields.
 */
package unnamed;

public final class RolloutAssignment extends AbstractRolloutAssignment {
   public final String parameterKey;
   public final String parameterValue;
   public final String rolloutId;
   public final long templateVersion;
   public final String variantId;

   public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
      this.rolloutId = rolloutId;
      this.variantId = variantId;
      this.parameterKey = parameterKey;
      this.parameterValue = parameterValue;
      this.templateVersion = templateVersion;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else if (other instanceof AbstractRolloutAssignment) {
         RolloutAssignment assignment = (RolloutAssignment)other;
         // All four strings are compared with equals, so this object's string fields must not be
         // null; the version is compared as a long.
         if (this.rolloutId.equals(assignment.rolloutId) && this.variantId.equals(assignment.variantId) && this.parameterKey.equals(assignment.parameterKey) && this.parameterValue.equals(assignment.parameterValue) && this.templateVersion == assignment.templateVersion) {
            result = true;
            return result;
         }

         result = false;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int rolloutHash = this.rolloutId.hashCode();
      int variantHash = this.variantId.hashCode();
      int keyHash = this.parameterKey.hashCode();
      int valueHash = this.parameterValue.hashCode();
      // Folds the long into an int by XORing its high half into its low half, so a version of 2^32
      // + 5 gives 5 ^ 1 = 4.
      int versionHash = (int)(this.templateVersion ^ this.templateVersion >>> 32);
      // Each string hash is mixed in by XOR and multiplication by 1000003, in the order rolloutId,
      // variantId, parameterKey, parameterValue; the version hash is XORed in last, with no
      // multiply after it.
      return versionHash ^ (valueHash ^ (keyHash ^ (variantHash ^ (rolloutHash ^ 1000003) * 1000003) * 1000003) * 1000003) * 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RolloutAssignment{rolloutId=");
      builder.append(this.rolloutId);
      builder.append(", variantId=");
      builder.append(this.variantId);
      builder.append(", parameterKey=");
      builder.append(this.parameterKey);
      builder.append(", parameterValue=");
      builder.append(this.parameterValue);
      builder.append(", templateVersion=");
      builder.append(this.templateVersion);
      builder.append("}");
      return builder.toString();
   }
}
