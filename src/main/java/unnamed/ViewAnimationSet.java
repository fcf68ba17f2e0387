/*
 * Groups AnimatorHolder entries and starts or cancels them together, applying the set's delay,
 * interpolator and update listener at start. The started flag makes both calls idempotent: a
 * second start does nothing until cancel clears the flag.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class ViewAnimationSet {
    public Interpolator interpolator;
    public AnimationListenerHolder listener;
    public boolean started;
    /**
     * -1 means no delay; any value of zero or more is passed to each holder.
     */
    public long startDelay = -1L;
    public final UpdateListener updateListener = new UpdateListener(this);
    public final ArrayList animators = new ArrayList<>();

    public final void cancel() {
        if (this.started) {
            ArrayList animators = this.animators;
            int size = animators.size();
            int i = 0;
            while (i < size) {
                Object item = animators.get(i);
                i++;
                ((AnimatorHolder) item).cancel();
            }

            this.started = false;
        }
    }

    public final void start() {
        if (this.started) {
            return;
        }

        ArrayList animators = this.animators;
        int size = animators.size();
        int i = 0;
        while (i < size) {
            Object item = animators.get(i);
            i++;
            AnimatorHolder holder = (AnimatorHolder) item;
            if (this.startDelay >= 0L) {
                holder.setStartDelay(this.startDelay);
            }

            // The interpolator and the start go through each view's animator, reached through a
            // reference that may be cleared. A null view skips these calls.
            if (this.interpolator != null) {
                View view = (View) holder.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(this.interpolator);
                }
            }

            // One shared UpdateListener serves every holder, and it is added only when a listener
            // has been set.
            if (this.listener != null) {
                holder.addUpdateListener(this.updateListener);
            }

            View view = (View) holder.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }

        this.started = true;
    }
}
