/*
 * A cache key that wraps one string and compares by its contents, so two instances with equal
 * strings match.
 */
package unnamed;

import java.util.Arrays;

public final class StringKey implements CacheMode {
    /**
     * EMPTY wraps a null key.
     */
    public static final StringKey EMPTY = new StringKey(null);
    public final String key;

    public StringKey(String key) {
        this.key = key;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringKey)) {
            return false;
        }
        StringKey other = (StringKey) obj;
        return Objects2.equal(this.key, other.key);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Per Arrays.hashCode, a null key hashes to 31 (31·1 + 0), so EMPTY's hash is 31.
        return Arrays.hashCode(new Object[]{this.key});
    }
}
