/*
 * On each animation frame, sets the panel's expandable view to the animated height and applies the
 * fade again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

/**
 * Applies each animated height to the panel's notification card (kind 11) and fades the card
 * against the height it has room for.
 */
public final class ExpandableHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SlidingUpPanelLayout panel;

    public ExpandableHeightUpdater(int kind, SlidingUpPanelLayout panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup view = panel.expandableView;
        // The view may be missing; that frame is then skipped.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other type
        // fails this cast.
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
        // The fade is worked out after the new height is set, so it matches this frame.
        panel.applyFade(panel.getAvailableHeight(false));
    }
}
