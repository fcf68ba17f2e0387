/*
 * Starts one queued batch of ListItemAnimator animations. Variant 0 reads the list as MoveInfo
 * records and animates each view's translation back to zero. Any other variant reads ItemHolders
 * and fades each view to full alpha. Each holder is added to the animator's running set before its
 * animation starts. Afterwards the batch list is emptied and removed from the animator's queue of
 * batches, so the animator no longer holds it.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ArrayAnimationRunnable implements Runnable {
    public final int variant;
    public final ArrayList pending;
    public final ListItemAnimator itemAnimator;

    public ArrayAnimationRunnable(ListItemAnimator listItemAnimator, ArrayList arrayList, int i2) {
        this.variant = i2;
        this.itemAnimator = listItemAnimator;
        this.pending = arrayList;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                ListItemAnimator animator = this.itemAnimator;
                int size = this.pending.size();
                int index = 0;
                while (index < size) {
                    MoveInfo moveInfo = (MoveInfo) this.pending.get(index);
                    index++;
                    ItemHolder holder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = holder.itemView;
                    // The deltas only choose which axes to animate and are handed to the listener;
                    // e.g. moving from (10,40) to (10,100) gives deltaX 0 and deltaY 60, so only
                    // translationY is animated.
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder goes into moveAnimations before start(), and the listener
                    // receives the animator, holder, both deltas, view and ViewPropertyAnimator.
                    animator.moveAnimations.add(holder);
                    animate.setDuration(animator.moveDuration).setListener(new MoveAnimationListener(animator, holder, deltaX, view, deltaY, animate)).start();
                }
                // The batch is cleared only after every item has been started, and is then dropped
                // from movesList by identity.
                this.pending.clear();
                animator.movesList.remove(this.pending);
                return;
            }
            default: {
                ListItemAnimator animator2 = this.itemAnimator;
                int size2 = this.pending.size();
                int index2 = 0;
                while (index2 < size2) {
                    ItemHolder holder2 = (ItemHolder) this.pending.get(index2);
                    index2++;
                    View view2 = holder2.itemView;
                    ViewPropertyAnimator animate2 = view2.animate();
                    // The holder is recorded in addAnimations before the fade starts, mirroring
                    // the move case.
                    animator2.addAnimations.add(holder2);
                    animate2.alpha(1.0f).setDuration(animator2.addDuration).setListener(new ViewAnimatorListener(animator2, holder2, view2, animate2)).start();
                }
                this.pending.clear();
                animator2.additionsList.remove(this.pending);
                return;
            }
        }
    }
}
