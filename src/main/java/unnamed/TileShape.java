/*
 * Drawable that fills outline(bounds) with a paint whose shader is a linear gradient, rebuilt on
 * every bounds change. Subclasses replace only the outline path, while gradient, alpha and colour
 * filter stay shared here. After changing colors or direction, updateGradient must be called,
 * because draw only uses the shader already set on the paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Background drawn behind a tile icon: the tile's outline filled with a two-colour linear gradient.
 * colors holds the start and end colour and direction the angle in degrees; callers change them and
 * then call updateGradient. The outline is a circle here; the shapes chosen in settings (QsShape and
 * its kinds) override outline.
 */
public class TileShape extends Drawable {
    /**
     * Exactly two entries are read: index 0 is the gradient's start colour, index 1 its end
     * colour.
     */
    public int[] colors = new int[]{0, 0};
    /**
     * Degrees; 0 runs left to right and 90 top to bottom, since canvas y grows downward.
     */
    public double direction;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Rebuilds the shader from colors and direction over the current bounds (none while the
     * bounds are empty). The paint keeps its opaque colour: under a shader its alpha would scale
     * the whole gradient.
     */
    public void updateGradient() {
        Rect bounds = getBounds();
        // An empty rect would give a zero-length gradient, so the shader is cleared and the paint
        // draws with its own colour until real bounds arrive.
        if (bounds.isEmpty()) {
            paint.setShader(null);
            return;
        }
        // The gradient line runs through the centre between points on the ellipse inscribed in the
        // bounds; for bounds 0,0,100,50 at 0 degrees cx=50, cy=25, dx=50, dy=0, giving (0,25) to
        // (100,25), and at 90 degrees roughly (50,0) to (50,50).
        double angle = Math.toRadians(direction);
        float cx = bounds.exactCenterX(), cy = bounds.exactCenterY();
        float dx = (float) (Math.cos(angle) * bounds.width() / 2.0);
        float dy = (float) (Math.sin(angle) * bounds.height() / 2.0);
        paint.setShader(new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy,
                colors[0], colors[1], Shader.TileMode.CLAMP));
    }

    /**
     * The path filled in the given bounds.
     */
    public Path outline(Rect bounds) {
        Path path = new Path();
        // The radius is half the shorter side, so bounds 0,0,100,50 give a circle of radius 25
        // centred at (50,25) that touches the top and bottom.
        path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        return path;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Without this the shader would keep the coordinates of the old bounds and the gradient
        // would sit in the wrong place after a resize.
        updateGradient();
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt from the current bounds on every draw.
        canvas.drawPath(outline(getBounds()), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // The paint's alpha multiplies the gradient's colours; invalidateSelf asks the host to
        // redraw.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, because the area outside the outline stays transparent whatever the
        // colours are.
        return PixelFormat.TRANSLUCENT;
    }
}
