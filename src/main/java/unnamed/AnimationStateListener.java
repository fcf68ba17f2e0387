/*
 * Animation listener whose behaviour depends on which constructor built it: mode 0 drives a plain
 * View, mode 1 an AnimatedTileController and mode 2 a TileAnimator. In each callback, target is
 * cast to the type for its mode. The cancelled flag carries state from a cancel, or from
 * construction, into the start and end callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final int mode;
    /**
     * In mode 0 this keeps the constructor's onlyIfCancelled value for the listener's whole life,
     * because cancel events fall through to the superclass in that mode.
     */
    public boolean cancelled;
    public final Object target;

    public AnimationStateListener(AnimatedTileController controller) {
        super();
        this.mode=1;
        this.target=controller;
        this.cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 1: {
                this.cancelled = true;
                return;
            }
            case 2: {
                cancelled = true;
                break;
            }
            default:
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0: {
                if (!this.cancelled) {
                    ((View) this.target).setVisibility(4);
                }
                break;
            }
            case 1: {
                AnimatedTileController onEndAnim = (AnimatedTileController) target;
                // A cancelled run only clears the flag, so the next run starts fresh. Otherwise an
                // animated value of exactly 0 resets the controller to state 0, and any other
                // value moves it to state 2 and redraws the view.
                if (this.cancelled) {
                    this.cancelled = false;
                    return;
                } else if (((Float) onEndAnim.animator.getAnimatedValue()).floatValue() == 0.0f) {
                    onEndAnim.state = 0;
                    onEndAnim.updateState(0);
                } else {
                    onEndAnim.state = 2;
                    onEndAnim.view.invalidate();
                }
                return;
            }
            default: {
                TileAnimator tileAnim = (TileAnimator) target;
                tileAnim.state = 0;
                tileAnim.animation = null;
                // The state and animation are cleared even after a cancel, but the host is hidden
                // only when the run finished normally.
                if (!this.cancelled) {
                    tileAnim.host.setVisibility(4, false);
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

        switch (mode) {
            case 0: {
                if (this.cancelled) {
                    ((View) this.target).setVisibility(0);
                }
                return;
            }
            case 2: {
                TileAnimator tileAnimator = (TileAnimator) this.target;
                tileAnimator.host.setVisibility(0, false);
                tileAnimator.state = 1;
                tileAnimator.animation = animation;
                // Cleared on each start, so a cancel from an earlier run does not stop this run's
                // end from hiding the host.
                this.cancelled = false;
                break;
            }
            default:
                super.onAnimationStart(animation);
                break;
        }

    }

    public AnimationStateListener(TileAnimator animator) {
        super();
        this.mode=2;
        target = animator;

    }

    public AnimationStateListener(View view, boolean onlyIfCancelled) {
        super();
        this.mode=0;
        this.cancelled = onlyIfCancelled;
        this.target = view;

    }
}
