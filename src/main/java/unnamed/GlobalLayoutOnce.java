/*
 * One-shot global layout listener. On the first layout pass it unregisters itself and then runs
 * the pending action, so the action sees laid-out sizes and runs at most once per registration.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutOnce implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTreeObserver observer;
    public final View view;
    public final PendingLayoutAction action;

    public GlobalLayoutOnce(ViewTreeObserver viewTreeObserver, View view, PendingLayoutAction action) {
        this.observer = viewTreeObserver;
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = this.observer;
        // A stale observer can no longer be used, so fall back to the view's current one.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // The listener is removed before the action runs, so a layout the action triggers does not
        // call this listener again.
        this.action.run();
    }
}
