/*
 * Composite key over a settings object, a cache mode and a label. Its hash is computed once, in
 * the constructor. equals compares the three fields pair by pair, so two keys built from equal
 * parts match and return the same stored hash.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey2  {

  public final CacheMode secondary;
  public final AppSettings primary;
  public final String label;
  public final int hash;

  public CacheKey2(AppSettings tBase, CacheMode cacheMode, String str){
    this.primary = tBase;
    this.secondary = cacheMode;
    this.label=str;
    // The hash is computed once from the three final fields. Arrays.hashCode counts a null element
    // as 0, so null parts do not throw here.
    this.hash = Arrays.hashCode(new Object[]{tBase, cacheMode, str});
  }

  @Override
  public final boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (object == this) {
      return true;
    }
    if (!(object instanceof CacheKey2)) {
      return false;
    }
    CacheKey2 other = (CacheKey2) object;
    return Objects2.equal(this.primary, other.primary) &&
        Objects2.equal(this.secondary, other.secondary) &&
        Objects2.equal(this.label, other.label);
  }

  @Override
  public final int hashCode() {
    return this.hash;
  }
}
