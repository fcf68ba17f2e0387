/*
 * Fills a path with an animated linear or radial gradient. Paths from the contents listed after
 * this one are merged under the draw matrix. A shader is built from the animated colors and start
 * and end points, or reused from a cache keyed by quantized animation progress. The fill is then
 * painted with animated opacity and an optional color filter and blur. The animations are
 * registered with the layer, and b() invalidates the drawable. e() replaces opacity, color filter,
 * colors or blur with callback-driven values.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public final class GradientFillContent implements t10, wg, vk0 {

  public final ef0 colorsAnimation;

  public final boolean hidden;
  public final dp0 lottieDrawable;

  /**
   * Holds shaders keyed by getCacheKey(), so frames with the same quantized progress reuse one
   * gradient; both caches are cleared when a colors callback is installed, because their shaders
   * hold the old colors.
   */
  public final io0 linearGradientCache = new io0();

  public final io0 radialGradientCache = new io0();

  /**
   * Shared by a() and g(); each call resets it before merging the content paths.
   */
  public final Path path = new Path();

  public final gl0 paint;

  public final RectF bounds = new RectF();

  public final int gradientType;

  public final hn opacityAnimation;

  public final ef0 startPointAnimation;

  public final ef0 endPointAnimation;

  public ah blurAnimation;

  public vt1 colorFilterAnimation;

  public vt1 colorsCallbackAnimation;

  /**
   * composition.b() divided by 32 and truncated, e.g. 100 gives 3; animation values are rounded to
   * this many steps when building cache keys.
   */
  public final int cacheSteps;

  public final String name;

  public final ArrayList contents = new ArrayList();

  public final bh layer;

  /**
   * Last blur radius applied, so a new BlurMaskFilter is created only when the radius changes.
   */
  public float blurMaskFilterRadius;

  public GradientFillContent(
          dp0 drawable, oo0 composition, bh layer, gf0 fill) {
    this.blurMaskFilterRadius = 0.0F;
    this.paint = new gl0(1, 0);
    this.layer = layer;
    this.name = fill.g;
    this.hidden = fill.h;
    this.lottieDrawable = drawable;
    this.gradientType = fill.a;
    this.path.setFillType(fill.b);
    this.cacheSteps = (int) ((float) composition.b() / 32.0F);
    // Each animation built from the fill spec gets this through a() and is handed to the layer
    // through d(); the same is done for opacity, start point and end point.
    colorsAnimation = (ef0) fill.c.f();
    colorsAnimation.a(this);
    layer.d(colorsAnimation);
    opacityAnimation = (hn) fill.d.f();
    opacityAnimation.a(this);
    layer.d(opacityAnimation);
    startPointAnimation = (ef0) fill.e.f();
    startPointAnimation.a(this);
    layer.d(startPointAnimation);
    endPointAnimation = (ef0) fill.f.f();
    endPointAnimation.a(this);
    layer.d(endPointAnimation);
    // A blur animation exists only when layer.l() is non-null; otherwise blurAnimation stays null
    // until e() installs one.
    if (layer.l() != null) {
      blurAnimation = ((k5) layer.l().k).f();
      blurAnimation.a(this);
      layer.d(blurAnimation);
    }
  }

  @Override
  public final void a(RectF outBounds, Matrix matrix, boolean applyParents) {
    // Rebuilds the shared path from every collected content under the matrix and reports its
    // bounds.
    Path fillPath = this.path;
    fillPath.reset();

    for (int index = 0; index < this.contents.size(); index++) {
      fillPath.addPath(((f01) this.contents.get(index)).f(), matrix);
    }

    fillPath.computeBounds(outBounds, false);
    // Grows the bounds by one unit on each side, e.g. left 0 and right 10 become -1 and 11.
    outBounds.set(outBounds.left - 1.0F, outBounds.top - 1.0F, outBounds.right + 1.0F, outBounds.bottom + 1.0F);
  }

  @Override
  public final void b() {
    this.lottieDrawable.invalidateSelf();
  }

  @Override
  public final void c(List contentsBefore, List contentsAfter) {
    // Only the contents after this one that are f01 instances are kept; contentsBefore is ignored.
    for (int index = 0; index < contentsAfter.size(); index++) {
      br content = (br) contentsAfter.get(index);
      if (content instanceof f01) {
        this.contents.add((f01) content);
      }
    }
  }

  /**
   * With a colors callback set, its Integer array replaces the colors. When the lengths match, the
   * values are written into the passed array, which in g() is the animation's own array. Otherwise
   * they are copied into a new array. Without a callback the input is returned unchanged.
   */
  public final int[] applyColorCallback(int[] colors) {
    vt1 callbackAnimation = this.colorsCallbackAnimation;
    if (callbackAnimation != null) {
      Integer[] dynamicColors = (Integer[]) callbackAnimation.e();
      int index;
      if (colors.length == dynamicColors.length) {
        for (index = 0; index < colors.length; index++) {
          colors[index] = dynamicColors[index];
        }
      } else {
        colors = new int[dynamicColors.length];

        for (index = 0; index < dynamicColors.length; index++) {
          colors[index] = dynamicColors[index];
        }
      }
    }

    return colors;
  }

  @Override
  public final void e(gv0 callback, Object property) {
    PointF point = ip0.a;
    if (property == Integer.valueOf(4)) {
      opacityAnimation.j(callback);
    } else {
      bh owner;
      // The previous color filter animation is removed from the layer before the new one is added,
      // so the layer never holds two.
      if (property == ip0.I) {
        owner = this.layer;
        vt1 previousFilter = this.colorFilterAnimation;
        if (previousFilter != null) {
          owner.o(previousFilter);
        }

        this.colorFilterAnimation = new vt1(callback, null);
        this.colorFilterAnimation.a(this);
        owner.d(this.colorFilterAnimation);
      } else if (property == ip0.J) {
        owner = this.layer;
        vt1 previousColors = this.colorsCallbackAnimation;
        if (previousColors != null) {
          owner.o(previousColors);
        }

        this.linearGradientCache.b();
        this.radialGradientCache.b();
        this.colorsCallbackAnimation = new vt1(callback, null);
        this.colorsCallbackAnimation.a(this);
        owner.d(this.colorsCallbackAnimation);
      } else if (property == ip0.e) {
        // An existing blur animation just takes the callback; otherwise a new callback animation
        // becomes the blur source and is registered with the layer.
        ah blur = this.blurAnimation;
        if (blur != null) {
          blur.j(callback);
        } else {
          this.blurAnimation = new vt1(callback, null);
          this.blurAnimation.a(this);
          this.layer.d(this.blurAnimation);
        }
      }
    }
  }

  @Override
  public final void g(Canvas canvas, Matrix matrix, int alpha, j20 shadow) {
    if (!this.hidden) {
      Path fillPath = this.path;
      fillPath.reset();

      for (int index = 0; index < this.contents.size(); index++) {
        fillPath.addPath(((f01) this.contents.get(index)).f(), matrix);
      }

      fillPath.computeBounds(this.bounds, false);
      int type = this.gradientType;
      ah colors = this.colorsAnimation;
      ah end = this.endPointAnimation;
      ah start = this.startPointAnimation;
      Shader shader;
      // Type 1 builds a linear gradient; every other value builds a radial one.
      if (type == 1) {
        long linearKey = this.getCacheKey();
        shader = (LinearGradient) this.linearGradientCache.d(linearKey);
        if (shader == null) {
          PointF startPoint = (PointF) start.e();
          PointF endPoint = (PointF) end.e();
          df0 gradientColor = (df0) colors.e();
          int[] colorValues = this.applyColorCallback(gradientColor.b);
          float[] positions = gradientColor.a;
          int[] shaderColors = colorValues;
          float[] shaderPositions = positions;
          // A single color is doubled into stops at 0 and 1 because Android gradients need at
          // least two colors; an empty color array would throw here.
          if (colorValues.length < 2) {
            shaderColors = new int[]{colorValues[0], colorValues[0]};
            shaderPositions = new float[]{0.0F, 1.0F};
          }

          LinearGradient linear = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, shaderColors, shaderPositions,
                  Shader.TileMode.CLAMP);
          this.linearGradientCache.h(linearKey, linear);
          shader = linear;
        }
      } else {
        long radialKey = this.getCacheKey();
        shader = (RadialGradient) this.radialGradientCache.d(radialKey);
        if (shader == null) {
          PointF center = (PointF) start.e();
          PointF edge = (PointF) end.e();
          df0 gradientColor = (df0) colors.e();
          int[] colorValues = this.applyColorCallback(gradientColor.b);
          float[] positions = gradientColor.a;
          int[] shaderColors = colorValues;
          float[] shaderPositions = positions;
          if (colorValues.length < 2) {
            shaderColors = new int[]{colorValues[0], colorValues[0]};
            shaderPositions = new float[]{0.0F, 1.0F};
          }

          float centerX = center.x;
          float centerY = center.y;
          // The radius is the distance from the start to the end point, e.g. (0,0) and (3,4) give
          // 5.
          float distance = (float) Math.hypot(edge.x - centerX, edge.y - centerY);
          float radius = distance;
          // RadialGradient rejects a non-positive radius
          if (distance <= 0.0F) {
            radius = 0.001F;
          }

          RadialGradient radial = new RadialGradient(centerX, centerY, radius, shaderColors, shaderPositions,
                  Shader.TileMode.CLAMP);
          this.radialGradientCache.h(radialKey, radial);
          shader = radial;
        }
      }

      // A cached shader is shared across frames, so the current matrix is set on every draw.
      shader.setLocalMatrix(matrix);
      gl0 fillPaint = this.paint;
      fillPaint.setShader(shader);
      vt1 colorFilter = this.colorFilterAnimation;
      if (colorFilter != null) {
        fillPaint.setColorFilter((ColorFilter) colorFilter.e());
      }

      ah blur = this.blurAnimation;
      if (blur != null) {
        float blurRadius = (Float) blur.e();
        // A zero radius removes the mask filter.
        if (blurRadius == 0.0F) {
          fillPaint.setMaskFilter(null);
        } else if (blurRadius != this.blurMaskFilterRadius) {
          fillPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }

        this.blurMaskFilterRadius = blurRadius;
      }

      // Opacity is a 0..100 percentage scaling the incoming alpha, e.g. alpha 200 at opacity 50
      // gives 100, which is passed through bu0.c before use.
      float opacity = (float) (Integer) this.opacityAnimation.e() / 100.0F;
      int clampedAlpha = bu0.c((int) ((float) alpha * opacity));
      fillPaint.setAlpha(clampedAlpha);
      if (shadow != null) {
        // The shadow gets the opacity on a 0..255 scale, e.g. 50 percent gives 127.
        shadow.a((int) (opacity * 255.0F), fillPaint);
      }

      canvas.drawPath(fillPath, fillPaint);
    }
  }

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final void h(tk0 keyPath, int depth, ArrayList accumulator, tk0 currentPartialKeyPath) {
    bu0.g(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  // Hash of the animation progress quantized to cache steps, used to look up cached shaders.
  public final int getCacheKey() {
    // Each animation's d value times cacheSteps is rounded, e.g. 0.5 with 3 steps gives 2.
    float startProgress = this.startPointAnimation.d;
    float steps = (float) this.cacheSteps;
    int startStep = Math.round(startProgress * steps);
    int endStep = Math.round(this.endPointAnimation.d * steps);
    int colorsStep = Math.round(this.colorsAnimation.d * steps);
    int hash = 17;
    // A zero step leaves the hash unchanged rather than zeroing it, e.g. steps 0, 2 and 3 give 17
    // then 1054 then 98022.
    if (startStep != 0) {
      hash = 17 * 31 * startStep;
    }

    int withEnd = hash;
    if (endStep != 0) {
      withEnd = hash * 31 * endStep;
    }

    int result = withEnd;
    if (colorsStep != 0) {
      result = withEnd * 31 * colorsStep;
    }

    return result;
  }
}
