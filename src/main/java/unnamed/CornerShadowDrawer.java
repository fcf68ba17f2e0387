/*
 * Draws the soft shadow of one arc-shaped corner as a radial gradient, built from the shared
 * ShadowRenderer color and stop arrays. A negative sweep shades inside the arc with the colors
 * reversed. Otherwise the rect grows by extraRadius, the original wedge is clipped out, and only
 * the ring outside it is shaded.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class CornerShadowDrawer extends ShadowOperation {
    public final ArcShape shadowParams;

    public CornerShadowDrawer(ArcShape params) {
        shadowParams = params;
    }

    @Override
    public final void drawShadow(Matrix ctm, ShadowRenderer parameters, int extraRadius, Canvas canvas) {
        final float startAngle = shadowParams.startAngle;
        final float sweepAngle = shadowParams.sweepAngle;
        final RectF tempRect = new RectF(shadowParams.left, shadowParams.top, shadowParams.right, shadowParams.bottom);
        boolean unspecified = sweepAngle < 0f;
        Paint shadowPaint = parameters.paint;
        if (unspecified) {
            // colors and stops are static arrays shared by every ShadowRenderer user, so each call
            // overwrites them before building its gradient.
            int[] colors = ShadowRenderer.colors;
            colors[0] = 0;
            colors[1] = parameters.color3;
            colors[2] = parameters.color2;
            colors[3] = parameters.color1;
        } else {
            Path shadowPath = parameters.path;
            shadowPath.rewind();
            shadowPath.moveTo(tempRect.centerX(), tempRect.centerY());
            shadowPath.arcTo(tempRect, startAngle, sweepAngle);
            shadowPath.close();
            float inset = -extraRadius;
            tempRect.inset(inset, inset);
            int[] colors = ShadowRenderer.colors;
            colors[0] = 0;
            colors[1] = parameters.color1;
            colors[2] = parameters.color2;
            colors[3] = parameters.color3;
        }
        final float radius = tempRect.width() / 2f;
        // A zero or negative width would divide by zero in the stop calculation below, so nothing
        // is drawn.
        if (radius <= 0f) {
            return;
        }
        // Example: a radius of 20 with extraRadius 10 puts the second stop at 0.5 and the third at
        // 0.75, so the shade occupies the outer half.
        float stop = 1f - (((float) extraRadius) / radius);
        float[] stops = ShadowRenderer.stops;
        stops[1] = stop;
        stops[2] = stop + ((1f - stop) / 2f);
        shadowPaint.setShader(new RadialGradient(
                tempRect.centerX(), tempRect.centerY(), radius,
                ShadowRenderer.colors, ShadowRenderer.stops,
                Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(ctm);
        // The gradient is circular, so the canvas is scaled by height over width to stretch it to
        // the rect's aspect ratio.
        canvas.scale(1f, tempRect.height() / tempRect.width());
        if (!unspecified) {
            // The DIFFERENCE clip removes the original wedge, keeping the shadow to the band
            // outside the corner itself.
            canvas.clipPath(parameters.path, Region.Op.DIFFERENCE);
            canvas.drawPath(parameters.path, parameters.edgePaint);
        }
        canvas.drawArc(tempRect, startAngle, sweepAngle, true, shadowPaint);
        canvas.restore();
    }
}
