/*
 * Chooses an outline by kind: 1 gives an empty path, 2 the bounds rectangle, and 3 a superellipse
 * traced as a 72-segment polygon. Any other kind, 0 included, falls back to QsShape's outline.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * The plain tile shapes: 0 circle, 1 none, 2 square, 3 squircle.
 */
public final class BasicQsShape extends QsShape {

    public final int kind;

    public BasicQsShape(int kind) {
        this.kind = kind;
    }

    @Override
    public Path outline(Rect bounds) {
        switch (kind) {
            case 1:
                return new Path();
            case 2: {
                Path path = new Path();
                path.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
                return path;
            }
            case 3: {
                // Superellipse |x|^4 + |y|^4 = 1 over the bounds.
                Path path = new Path();
                float cx = bounds.exactCenterX(), cy = bounds.exactCenterY();
                float rx = bounds.width() / 2f, ry = bounds.height() / 2f;
                // 73 points, from i = 0 to 72, so the last point lands on the first and close()
                // seals a ring of 72 segments.
                for (int i = 0; i <= 72; i++) {
                    double t = 2 * Math.PI * i / 72;
                    double c = Math.cos(t), s = Math.sin(t);
                    // Taking the signed square root of cos and sin gives x^4 + y^4 = 1: at 45
                    // degrees cos is about 0.707, its root about 0.841, and 0.841^4 is about 0.5,
                    // so the two coordinates sum to 1 and the corners bulge out beyond a circle.
                    float x = cx + rx * (float) (Math.signum(c) * Math.sqrt(Math.abs(c)));
                    float y = cy + ry * (float) (Math.signum(s) * Math.sqrt(Math.abs(s)));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                return path;
            }
            default:
                return super.outline(bounds);
        }
    }
}
