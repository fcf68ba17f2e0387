/*
 * Maps animation progress t to 1 − (1 − t)³, so the motion starts fast and slows to rest; for
 * example t = 0.5 gives 1 − 0.125 = 0.875.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Curve of the notification card's height animation (kind 1): a cubic ease-out.
 */
public final class StepInterpolator implements Interpolator {
    public final int kind;

    public StepInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float t) {
        float x = 1.0F - t;
        return 1.0F - x * x * x;
    }
}
