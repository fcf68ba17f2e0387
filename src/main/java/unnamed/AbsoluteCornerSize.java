/*
 * Fixed corner size that returns the same stored value for any rectangle, compares and hashes by
 * that value, and prints it with a px suffix.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {

    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF rect) {
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        // Compares with ==, so a NaN size is equal only to the same instance, while 0.0 and -0.0
        // count as equal.
        return size == ((AbsoluteCornerSize) obj).size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(size)});
    }

    @Override
    public final String toString() {
        return size + "px";
    }
}
