/*
 * Animation evaluator that interpolates each edge of a Rect linearly between start and end,
 * returning a new Rect for each call.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;

        // Each edge is start + (end - start) * fraction, truncated to int; e.g. left going from 0
        // to 100 at fraction 0.25 gives 25.
        int left = (int) ((end.left - start.left) * fraction + start.left);
        int top = (int) ((end.top - start.top) * fraction + start.top);
        int right = (int) ((end.right - start.right) * fraction + start.right);
        int bottom = (int) ((end.bottom - start.bottom) * fraction + start.bottom);

        return new Rect(left, top, right, bottom);
    }

}
