/*
 * Runs follow-up work when an animation ends, chosen by kind. Only kind 1, whose target is a
 * SlidingUpPanelLayout, does anything.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

/**
 * End of the notification card's height animation (kind 1): the drag no longer steers the height,
 * and the card takes the height its content now wants.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            SlidingUpPanelLayout panel = (SlidingUpPanelLayout) target;
            // Cleared before updateAnchorHeight, so the height is recalculated with drag steering
            // already off.
            panel.shouldAnimateFromDrag = false;
            panel.updateAnchorHeight();
        }
    }
}
