/*
 * Value key pairing a TypeKey with an enabled flag. Two keys are equal only when both parts match.
 */
package unnamed;

public final class CacheKey {
   public final TypeKey key;
   public final boolean enabled;

   public CacheKey(TypeKey key, boolean enabled) {
      super();
      this.key = key;
      this.enabled = enabled;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj instanceof CacheKey) {
         CacheKey other = (CacheKey)obj;
         if (other.key.equals(this.key) && other.enabled == this.enabled) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Both parts feed the hash, so equal keys hash alike. The key must not be null.
      int keyHash = (this.key.hashCode() ^ 1000003) * 1000003;
      return Boolean.valueOf(this.enabled).hashCode() ^ keyHash;
   }
}
