/*
 * An animator update listener that tints a tile icon again on every frame with the animator's
 * current colour.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Tints a tile icon with each colour of an ArgbEvaluator animation; direction 0 runs toward the
 * enabled colour and 1 toward the disabled colour, both set the animated value.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Drawable icon;
    public final int direction;

    public ColorUpdateListener(Drawable icon, int direction) {
        this.icon = icon;
        this.direction = direction;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects an animator built with int or ARGB values; any other value type throws
        // a ClassCastException.
        AppUtils.tintDrawable(icon, (Integer) animator.getAnimatedValue());
    }
}
