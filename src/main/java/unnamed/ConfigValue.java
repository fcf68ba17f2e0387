/*
 * Immutable value holding a delta, a maximum allowed delay and a set of flags. Equality, hashing
 * and text form are all built from these three fields.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
   public final long delta;
   public final long maxAllowedDelay;
   public final Set flags;

   public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
      this.delta = delta;
      this.maxAllowedDelay = maxAllowedDelay;
      this.flags = flags;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof ConfigValue) {
         ConfigValue other = (ConfigValue)o;
         // Two values are equal only when both longs match and the flag sets are equal; a null
         // flags field makes this throw NullPointerException.
         if (this.delta == other.delta && this.maxAllowedDelay == other.maxAllowedDelay && this.flags.equals(other.flags)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      long bits = this.delta;
      int deltaHash = (int)(bits ^ bits >>> 32);
      bits = this.maxAllowedDelay;
      // Each long is folded into an int by XOR-ing its high and low 32 bits, then the fields are
      // mixed with the multiplier 1000003, so equal values always give equal hashes.
      return this.flags.hashCode() ^ ((deltaHash ^ 1000003) * 1000003 ^ (int)(bits ^ bits >>> 32)) * 1000003;
   }

   @Override
   public final String toString() {
      long delta = this.delta;
      long maxAllowedDelay = this.maxAllowedDelay;
      return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + this.flags + "}";
   }
}
