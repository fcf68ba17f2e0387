/*
 * Finishes an animator-driven view transition. When the animator ends, it releases the view from
 * the container's transition. It then applies the operation's final state to the view when popping
 * or when that state is 3. Finally it marks the animation effect complete on the operation held by
 * the effect, and logs at verbose level.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentAnimationEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean isPop;
    public final LayoutItem operation;
    public final AnimationEffect effectsController;

    public FragmentAnimationEndListener(ViewGroup container, View view, boolean isPop, LayoutItem operation, AnimationEffect effectsController) {
        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.effectsController = effectsController;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // getClass() only forces a NullPointerException for a null animator.
        animator.getClass();
        // Releases the view that the container kept drawn for the running transition before any
        // state is applied to it.
        this.container.endViewTransition(this.view);
        boolean isPop = this.isPop;
        LayoutItem operation = this.operation;
        // For a non-pop with any final state other than 3, the view is left as the animation
        // finished it.
        if (isPop || operation.finalState == 3) {
            View view = this.view;
            view.getClass();
            ComponentFactory.applyState(operation.finalState, view, container);
        }

        // Completion goes through the operation stored in the effect's info, not through this
        // listener's operation field.
        AnimationEffect effectsController = this.effectsController;
        ((LayoutItem)effectsController.info.operation).completeEffect(effectsController);
        if (FragmentRegistry.isLoggable(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
