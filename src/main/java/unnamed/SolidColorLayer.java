/*
 * Layer that fills the rectangle from (0, 0) to (layerModel.j, layerModel.k) with the color in
 * layerModel.l. Method a reports that rectangle mapped through matrix n. Method e stores callbacks
 * that replace the color or color filter. Method k draws the rectangle as a path mapped by the
 * parent matrix, with an alpha that combines the model color's alpha, the opacity animation and
 * the parent alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class SolidColorLayer extends bh {

  public final jl0 layerModel;

  public final RectF rect = new RectF();
  public final gl0 paint = new gl0();
  public final float[] points = new float[8];
  public final Path path = new Path();

  public vt1 colorAnimation;
  public vt1 colorFilterAnimation;

  public SolidColorLayer(dp0 lottieDrawable, jl0 layerModel) {
    super(lottieDrawable, layerModel);
    this.layerModel = layerModel;

    // Alpha starts at 0; k sets the real value before each draw.
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(layerModel.l);
  }

  @Override
  public final void a(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.a(outBounds, parentMatrix, applyParents);
    // The rectangle starts in layer space and is mapped by n before being copied out.
    rect.set(0, 0, layerModel.j, layerModel.k);
    n.mapRect(rect);
    outBounds.set(rect);
  }

  @Override
  public final void e(gv0 callback, Object property) {
    super.e(callback, property);

    // Only these two properties are kept here. The identity check against Integer.valueOf(1) holds
    // for a boxed 1, because Integer caches small values.
    if (property == ip0.I) {
      colorFilterAnimation =
          new vt1(callback, null);
    } else if (property == Integer.valueOf(1)) {
      colorAnimation =
          new vt1(callback, null);
    }
  }

  @Override
  public final void k(Canvas canvas, Matrix parentMatrix, int parentAlpha, j20 shadowRenderer) {
    // Base alpha comes from the model color, not the animated one, so a transparent model color
    // skips drawing even when the color animation would give an opaque color.
    int alpha = Color.alpha(this.layerModel.l);
    if (alpha == 0) {
      // The color is totally transparent, so we won't draw anything.
      return;
    }

    Integer color =
        colorAnimation == null ? null : (Integer) colorAnimation.e();
    if (color != null) {
      paint.setColor(color);
    } else {
      paint.setColor(layerModel.l);
    }

    final ah opacityAnim = w.p;
    // The opacity animation yields a percentage and defaults to 100 when absent.
    int opacityFromAnim = opacityAnim == null ? 100 : (Integer) opacityAnim.e();
    // Example: color alpha 255, opacity 50 and parent alpha 255 give 127.5, truncated to 127.
    int finalOpacity = (int) ((alpha / 255f) * opacityFromAnim / 100f * (parentAlpha / 255f) * 255f);
    paint.setAlpha(finalOpacity);
    if (shadowRenderer != null) {
      if (Color.alpha(shadowRenderer.d) > 0) {
        // The radius is kept above zero because a zero radius removes the shadow layer.
        paint.setShadowLayer(
            Math.max(shadowRenderer.a, Float
                .MIN_VALUE),
            shadowRenderer.b,
            shadowRenderer.c,
            shadowRenderer.d);
      } else {
        paint.clearShadowLayer();
      }
    } else {
      paint.clearShadowLayer();
    }

    if (colorFilterAnimation != null) {
      paint.setColorFilter((ColorFilter) colorFilterAnimation.e());
    }

    // Corners are mapped one by one, so the path follows rotation or skew. Nothing is drawn when
    // the opacity truncates to 0.
    if (finalOpacity > 0) {
      points[0] = 0;
      points[1] = 0;
      points[2] = layerModel.j;
      points[3] = 0;
      points[4] = layerModel.j;
      points[5] = layerModel.k;
      points[6] = 0;
      points[7] = layerModel.k;
      parentMatrix.mapPoints(points);
      path.reset();
      path.moveTo(points[0], points[1]);
      path.lineTo(points[2], points[3]);
      path.lineTo(points[4], points[5]);
      path.lineTo(points[6], points[7]);
      path.lineTo(points[0], points[1]);
      path.close();
      canvas.drawPath(path, paint);
    }
  }
}
