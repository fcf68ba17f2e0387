/*
 * Clears the background's animator reference when a fade ends, so the background records no
 * running fade. The unlock flag and kind are stored on the listener, but onAnimationEnd reads only
 * the background.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a background fade (kind 0): the background has no running fade any more.
 */
public final class FadeEndListener extends AnimatorListenerAdapter {
    public final boolean wasScreenUnlocked;
    public final int kind;
    public final WallpaperBackground background;

    public FadeEndListener(boolean wasScreenUnlocked, int kind, WallpaperBackground background) {
        this.wasScreenUnlocked = wasScreenUnlocked;
        this.kind = kind;
        this.background = background;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs on both normal end and cancel, because AnimatorListenerAdapter's onAnimationEnd is
        // called after a cancel too.
        background.animator = null;
    }
}
