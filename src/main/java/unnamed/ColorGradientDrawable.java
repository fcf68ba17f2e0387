package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with a linear gradient through {@link #colors}, at {@link #orientation}
 * degrees (0 runs left to right, 90 top to bottom). Call updateGradient after changing either.
 */
public final class ColorGradientDrawable extends Drawable {
    /** Kind of the drawable; 2 is the two-colour chip of the gradient selector. */
    public final int kind;
    public int[] colors = new int[]{0, 0};
    public double orientation;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorGradientDrawable(int kind) {
        this.kind = kind;
    }

    public void updateGradient() {
        Rect b = getBounds();
        if (b.isEmpty()) {
            paint.setShader(null);
            return;
        }
        double rad = Math.toRadians(orientation);
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float dx = (float) (Math.cos(rad) * b.width() / 2);
        float dy = (float) (Math.sin(rad) * b.height() / 2);
        paint.setShader(new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateGradient();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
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
        return PixelFormat.TRANSLUCENT;
    }
}
