/*
 * Click handler that runs the owner's optional click action, then starts an animation built by the
 * adapter on the adapter's target view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public final class ViewFadeClickListener implements View.OnClickListener {
    public final LoaderHolder owner;
    public final BlacklistAdapter animator;

    public ViewFadeClickListener(BlacklistAdapter fadeAnimator, LoaderHolder loaderOwner) {
        this.animator = fadeAnimator;
        this.owner = loaderOwner;
    }

    @Override
    public void onClick(View view) {
        // clickAction may be null; the animation starts either way.
        Runnable action = (Runnable) this.owner.clickAction;
        if (action != null) {
            action.run();
        }
        BlacklistAdapter fadeAnimator = this.animator;
        // The animation runs from 0.0 to 1.0 and takes a TaskRunnable bound to this adapter.
        Animation animation = BlacklistAdapter.createAnimation(new TaskRunnable(20, fadeAnimator), 0.0F, 1.0F, true);
        ((View) fadeAnimator.target).startAnimation(animation);
    }
}
