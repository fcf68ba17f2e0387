/*
 * Applies each frame of an integer height animation to a layout. For a DropDownList it sets the
 * item container's height. For a SlidingUpPanelLayout it sets the expandable view's height and
 * then refreshes the panel's fade for the given available height.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.evrelix.miui.DropDownList.DropDownList;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

/**
 * Applies each animated height: to the drop-down list's item container, or to the panel's
 * expandable view (fading it against the available height, as a drag does).
 */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup target;
    public final float availableHeight;

    public HeightUpdateListener(DropDownList list) {
        this.target = list;
        // -1 only fills the field; the list case never reads it.
        this.availableHeight = -1;
    }

    public HeightUpdateListener(SlidingUpPanelLayout panel, float availableHeight) {
        this.target = panel;
        this.availableHeight = availableHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as ValueAnimator.ofInt; a float animator
        // fails this cast.
        int height = (Integer) animation.getAnimatedValue();
        ViewGroup view = target instanceof DropDownList
                ? ((DropDownList) target).findViewById(com.evrelix.miui.R.id.list_container)
                : ((SlidingUpPanelLayout) target).expandableView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Setting the params again is what requests a new layout, so the changed height takes
        // effect on this frame.
        view.setLayoutParams(params);
        // The fade is updated after the height is set, so it matches the height just applied.
        if (target instanceof SlidingUpPanelLayout) {
            ((SlidingUpPanelLayout) target).applyFade(availableHeight);
        }
    }
}
