/*
 * Immutable four-sided inset value with conversions to and from android.graphics.Insets. The of
 * factory returns the shared EMPTY instance whenever all four sides are zero, so a zero result
 * allocates nothing, while the constructor always allocates. equals and hashCode compare all four
 * sides, so a zero value built with the constructor still equals EMPTY.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets EMPTY;
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    static {
        EMPTY = new EdgeInsets(0, 0, 0, 0);
    }

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side; for example, (4,0,0,8) and (2,6,0,0) give (4,6,0,8).
     */
    public static EdgeInsets max(EdgeInsets first, EdgeInsets second) {
        int left = Math.max(first.left, second.left);
        int top = Math.max(first.top, second.top);
        int right = Math.max(first.right, second.right);
        int bottom = Math.max(first.bottom, second.bottom);
        return EdgeInsets.of(left, top, right, bottom);
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        EdgeInsets edgeInsets;
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            edgeInsets = EMPTY;
        } else {
            edgeInsets = new EdgeInsets(left, top, right, bottom);
        }
        return edgeInsets;
    }

    /**
     * Goes through of, so platform insets that are all zero map to EMPTY.
     */
    public static EdgeInsets fromInsets(Insets insets) {
        return EdgeInsets.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatformInsets() {
        return InsetsHelper.create(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        EdgeInsets other = (EdgeInsets) object;
        if (this.bottom != other.bottom) {
            return false;
        }
        if (this.left != other.left) {
            return false;
        }
        if (this.right != other.right) {
            return false;
        }
        return this.top == other.top;
    }

    @Override
    public final int hashCode() {
        // Combines the sides in left, top, right, bottom order with multiplier 31; for example,
        // (1,2,3,4) hashes to ((1*31+2)*31+3)*31+4 = 31810.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
    }
}
