/*
 * Listens to a row's ViewPropertyAnimator on behalf of a RowAnimator, in one of two kinds chosen
 * by the constructor used. Kind 0 ends by restoring the view's alpha and removing the holder from
 * removeAnimations. Kind 1 restores alpha on cancel and ends by removing the holder from
 * addAnimations. Both kinds reset the animator's listener, report the holder finished, then call
 * dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final RowAnimator rowAnimator;
    public final RowHolder viewHolder;
    public final ViewPropertyAnimator animation;
    public final View viewToAnimate;

    /**
     * Passing the animator before the view selects kind 0; the other constructor takes them in
     * reverse order and selects kind 1.
     */
    public ViewAnimatorListener(RowAnimator rowAnimator, RowHolder viewHolder, ViewPropertyAnimator animation, View viewToAnimate) {
        this.kind = 0;
        this.rowAnimator = rowAnimator;
        this.viewHolder = viewHolder;
        this.animation = animation;
        this.viewToAnimate = viewToAnimate;
    }

    public ViewAnimatorListener(RowAnimator rowAnimator, RowHolder viewHolder, View viewToAnimate, ViewPropertyAnimator animation) {
        this.kind = 1;
        this.rowAnimator = rowAnimator;
        this.viewHolder = viewHolder;
        this.viewToAnimate = viewToAnimate;
        this.animation = animation;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 1:
                // Animator delivers onAnimationEnd after onAnimationCancel, so a cancelled kind 1
                // animation is still cleaned up below, with alpha reset here.
                this.viewToAnimate.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
                this.rowAnimator.getClass();
                break;
            default:
                this.rowAnimator.getClass();
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                // The ViewPropertyAnimator belongs to the view and is reused, so the listener is
                // cleared first to keep it from firing for later animations.
                this.animation.setListener(null);
                this.viewToAnimate.setAlpha(1.0f);
                this.rowAnimator.dispatchFinished(this.viewHolder);
                // The holder leaves the list before dispatchFinishedWhenDone runs, so that call no
                // longer sees it there.
                this.rowAnimator.removeAnimations.remove(this.viewHolder);
                this.rowAnimator.dispatchFinishedWhenDone();
                break;
            default:
                this.animation.setListener(null);
                this.rowAnimator.dispatchFinished(this.viewHolder);
                this.rowAnimator.addAnimations.remove(this.viewHolder);
                this.rowAnimator.dispatchFinishedWhenDone();
                break;
        }
    }
}
