/*
 * A CoordinatorLayout behavior that lays out its child through the parent and then records the
 * child's top and left in a ViewPosition. It then offsets the view by the difference between the
 * recorded and current positions. layoutChild can be overridden to change how the parent positions
 * the child before recording.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class OffsetChildBehavior extends BaseBehavior {

    public ViewPosition offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        ViewPosition helper = this.offsetHelper;
        // The ViewPosition is created on the first layout and bound to that child, so one behavior
        // instance tracks a single view.
        if (helper == null) {
            helper = new ViewPosition();
            helper.view = child;
            offsetHelper = helper;
        }
        View view = (View) helper.view;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        // Move the view back to its recorded layout position.
        ViewPosition current = this.offsetHelper;
        View offsetView = (View) current.view;
        // The offset is the recorded position minus the current one; for example, recorded 40
        // against current 55 moves the view by -15.
        int topOffset = 0 - (offsetView.getTop() - current.layoutTop);
        WeakHashMap weakHashMap = ViewCompatHelper.TAGS;
        offsetView.offsetTopAndBottom(topOffset);
        offsetView.offsetLeftAndRight(0 - (offsetView.getLeft() - current.layoutLeft));
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
