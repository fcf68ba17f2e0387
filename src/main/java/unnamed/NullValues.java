/*
 * A CacheMode with fixed equality and hashing, shared through INSTANCE.
 */
package unnamed;

public final class NullValues implements CacheMode {

    public static final NullValues INSTANCE = new NullValues();

    @Override
    public boolean equals(java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NullValues)) {
            return false;
        }
        // Another NullValues is equal only if all five fo.i calls on null and null return true.
        return fo.i(null, null) &&
                fo.i(null, null) &&
                fo.i(null, null) &&
                fo.i(null, null) &&
                fo.i(null, null);
    }

    @Override
    public int hashCode() {
        // The hash comes from a constant array, so every instance hashes alike.
        return java.util.Arrays.hashCode(new java.lang.Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
