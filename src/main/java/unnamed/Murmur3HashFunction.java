/*
 * Hash function descriptor with value-style identity: every instance equals every other, hashCode
 * is the class object's hash, and toString reports murmur3_128 with seed 0, matching DEFAULT_SEED.
 */
package unnamed;

import java.io.Serializable;

public final class Murmur3HashFunction extends HashFunctionBase implements Serializable {
    public static final int DEFAULT_SEED;

    static {
        DEFAULT_SEED = 0;
        // Reading the field makes sure the hashing support class is initialised first.
        int marker = HashingSupport.initMarker;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof Murmur3HashFunction;
    }

    @Override
    public final int hashCode() {
        return Murmur3HashFunction.class.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder(32).append("Hashing.murmur3_128(0)").toString();
    }
}
