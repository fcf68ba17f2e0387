/*
 * Animation listener that does its work only at the end, when it detaches the owner's layout from
 * its current parent. Start and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Kind 0: once the main screen's premium bubble has played its close animation, the bubble layout
 * is taken off the screen.
 */
public final class BubbleAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final StateValue owner;

    public BubbleAnimationListener(int kind, StateValue owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // owner.layout must be a View; anything else throws ClassCastException here.
        View bubble = (View) owner.layout;
        ViewGroup parent = (ViewGroup) bubble.getParent();
        // A bubble already taken off has no parent.
        if (parent != null) {
            parent.removeView(bubble);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
