/*
 * Tracks one item move animation. On cancel it resets any moved translation, and on end it
 * detaches itself, reports the move finished, drops the holder from the owner's move list, and
 * lets the owner check whether all animations are done. Animator reports end after cancel, so a
 * cancelled move gets both steps.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewHolderAnimatorListener extends AnimatorListenerAdapter {

    public final ListItemAnimator owner;
    public final ChildHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public ViewHolderAnimatorListener(ListItemAnimator oldRecyclerView, ChildHolder holder, int volumeX, View oldView, int volumeY, ViewPropertyAnimator oldAnimation) {
        super();
        this.owner = oldRecyclerView;
        this.holder = holder;
        this.deltaX = volumeX;
        this.view = oldView;
        this.deltaY = volumeY;
        this.animator = oldAnimation;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only the axes that moved are reset, so an untouched axis keeps its translation.
        if (deltaX != 0) {
            view.setTranslationX(0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The listener is cleared first so that later animations on the same view's animator do
        // not call it again.
        this.animator.setListener(null);
        owner.dispatchMoveFinished(holder);
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.getClass();
    }
}
