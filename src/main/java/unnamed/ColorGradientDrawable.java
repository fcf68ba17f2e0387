package unnamed;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * The gradient selector's chip: a TileShape that fills its whole bounds, its gradient at
 * {@link #orientation} degrees (0 runs left to right, 90 top to bottom). Call updateGradient after
 * changing colors or orientation.
 */
public final class ColorGradientDrawable extends TileShape {
    public double orientation;

    /** kind 2, the only one used, is the two-colour chip. */
    public ColorGradientDrawable(int kind) {
    }

    @Override
    public void updateGradient() {
        direction = orientation;
        super.updateGradient();
    }

    @Override
    public Path outline(Rect bounds) {
        Path path = new Path();
        path.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
        return path;
    }
}
