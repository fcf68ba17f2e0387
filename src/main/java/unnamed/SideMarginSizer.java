/*
 * Measures a view and slides it out along the direction fixed at construction. Callers get the
 * view's size plus the margin on its trailing side, a direction code, and an animator for the
 * offset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SideMarginSizer extends ConnectivityRegistry {
    // 0 moves along Y, 1 moves towards negative X, any other value towards positive X
    public final int direction;

    public SideMarginSizer(int direction) {
        this.direction = direction;
    }

    @Override
    public final int getMarginedSize(View view, ViewGroup.MarginLayoutParams margins) {
        switch (direction) {
            case 0:
                // Example: a measured height of 120 with bottomMargin 16 gives 136.
                return view.getMeasuredHeight() + margins.bottomMargin;
            case 1:
                return view.getMeasuredWidth() + margins.leftMargin;
            default:
                return view.getMeasuredWidth() + margins.rightMargin;
        }
    }

    @Override
    public final int getSlideDirection() {
        switch (direction) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final ViewPropertyAnimator animateOffset(View view, int offset) {
        switch (direction) {
            case 0:
                return view.animate().translationY(offset);
            case 1:
                // The offset is negated so that a positive offset slides the view left.
                return view.animate().translationX(-offset);
            default:
                return view.animate().translationX(offset);
        }
    }
}
