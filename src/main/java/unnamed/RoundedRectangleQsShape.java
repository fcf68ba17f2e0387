/*
 * Builds a tile outline as a rounded rectangle that fills the given bounds, drawn clockwise.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * Tile shape: a square with rounded corners, the radius a quarter of the side.
 */
public final class RoundedRectangleQsShape extends QsShape {

    @Override
    public Path outline(Rect bounds) {
        // The shorter side sets the radius; for example, bounds of 120 by 100 give corners of
        // radius 25.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        Path path = new Path();
        path.addRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radius, radius, Path.Direction.CW);
        return path;
    }
}
