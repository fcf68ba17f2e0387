/*
 * Interpolator that returns (t − 1)^5 + 1. It gives 0 at t = 0, 1 at t = 1, and 0.96875 at t =
 * 0.5.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * The drag helper's default settle curve (kind 1): a quintic ease-out, fast at first and slowing
 * to the end.
 */
public final class LinearInterpolatorLike implements Interpolator {
    public final int kind;

    public LinearInterpolatorLike(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float t) {
        float x = t - 1.0F;
        return x * x * x * x * x + 1.0F;
    }
}
