/*
 * Scroller variant that offers no start point and pins every drag to zero on both axes, whatever
 * view or offset is passed.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class DragBoundsCallback extends BaseScroller {

    public DragBoundsCallback(Context context) {
        super(context);
    }

    @Override
    public final PointF getStartPoint(int startGravity) {
        return null;
    }

    @Override
    public final int clampX(View view, int left) {
        return 0;
    }

    @Override
    public final int clampY(View view, int top) {
        return 0;
    }
}
