/*
 * A tile shape whose outline is the bounds rectangle itself, so the chip is filled edge to edge
 * with no rounding.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A TileShape that fills its whole bounds: the two-colour chip of the gradient selector. Call
 * updateGradient after changing colors or direction.
 */
public final class ColorGradientDrawable extends TileShape {

    /** kind 2, the only one used, is the two-colour chip. */
    public ColorGradientDrawable(int kind) {
    }

    @Override
    public Path outline(Rect bounds) {
        // A new Path is built on every call; it is a clockwise rectangle that covers the bounds
        // exactly.
        Path path = new Path();
        path.addRect(new RectF(bounds), Path.Direction.CW);
        return path;
    }
}
