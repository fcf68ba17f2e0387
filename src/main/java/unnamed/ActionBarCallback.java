/*
 * Animation callback for either an ActionBarContextView or a FloatingActionButton that tracks a
 * cancelled flag. markPending sets the flag, reset clears it (calling the context view's static a
 * first), and finishIfIdle acts only when the flag is clear. Callers therefore need reset before
 * an animation, so that a markPending during it suppresses the finish step.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActionBarCallback implements ViewAnimationCallback {
    public final View target;
    public boolean cancelled;
    public int mVisibility;

    public ActionBarCallback(ActionBarContextView actionBarContextView) {
        this.target = actionBarContextView;
        this.cancelled = false;
    }

    public ActionBarCallback(FloatingActionButton floatingActionButton) {
        this.cancelled = false;
        this.mVisibility = 0;
        this.target = floatingActionButton;
    }

    @Override
    public void markPending() {
        this.cancelled = true;
    }

    @Override
    public void finishIfIdle() {
        // Nothing happens for a FloatingActionButton target, or once markPending has run since the
        // last reset; mVisibility is passed to b unchanged.
        if (this.cancelled || !(this.target instanceof ActionBarContextView)) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.target;
        actionBarContextView.o = null;
        ActionBarContextView.b(actionBarContextView, this.mVisibility);
    }

    @Override
    public void reset() {
        if (this.target instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView) this.target);
        }
        this.cancelled = false;
    }
}
