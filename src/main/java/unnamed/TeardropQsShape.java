/*
 * Builds the tile outline as a rounded rectangle whose corner radius is half the shorter side,
 * which makes a square a circle, and gives the bottom right corner a quarter of that radius.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * Tile shape: a circle whose bottom right corner is only slightly rounded.
 */
public final class TeardropQsShape extends QsShape {

    @Override
    public Path outline(Rect bounds) {
        float round = Math.min(bounds.width(), bounds.height()) / 2f;
        // For 100 × 100 bounds, round is 50 and corner is 12.5.
        float corner = round / 4f;
        // Radii in the order top left, top right, bottom right, bottom left.
        float[] radii = {round, round, round, round, corner, corner, round, round};
        Path path = new Path();
        path.addRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radii, Path.Direction.CW);
        return path;
    }
}
