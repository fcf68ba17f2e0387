package unnamed;

import java.io.Serializable;

/**
 * Implements a function that maps every input to null. All instances compare equal and share hash
 * code 0.
 */
public final class NullFunction implements ValueFunction, Serializable {
    @Override
    public final Object apply(Object obj) {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NullFunction) {
            return ErrorLogger.objectsEqual(null, null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Functions.constant(null)";
    }
}
