/*
 * Value holder for a two-colour gradient and its direction, with equality, hash and text form over
 * all three fields.
 */
package unnamed;

public final class GradientColors {
    public final int startColor;
    public final int endColor;
    public double direction;

    public GradientColors(int s, int e, double direc) {
        this.startColor = s;
        this.endColor = e;
        this.direction = direc;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GradientColors)) {
            return false;
        }
        GradientColors object2 = (GradientColors) object;
        if (this.startColor != object2.startColor) {
            return false;
        }
        if (this.endColor != object2.endColor) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches the
        // bit-based hash below.
        return Double.compare(direction, object2.direction) == 0;
    }

    @Override
    public final int hashCode() {
        int i = (this.startColor * 31 + this.endColor) * 31;
        long l = Double.doubleToLongBits(direction);

        // Folds the 64 direction bits into 32 by XORing the high and low halves. For example,
        // start 1 and end 2 give (31 + 2) * 31 = 1023 before the direction term is added.
        return i + (int) (l ^ l >>> 32);
    }

    @Override
    public final String toString() {
        double d = this.direction;
        return "GradientColors(start=" + this.startColor + ", end=" + this.endColor + ", direction=" + d + ")";
    }

}
