/*
 * Applies each frame of a background fade to one of two views. A plain background fades by
 * changing the alpha of its colour. Any other background type fades its image view instead.
 */
package unnamed;

import android.animation.ValueAnimator;
import androidx.core.graphics.ColorUtils;

/**
 * Applies each value of a background fade (kind 0): the fade colour's alpha for the plain
 * background, the image's alpha for the blurred or wallpaper background.
 */
public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final WallpaperBackground background;

    public FadeUpdateListener(int kind, WallpaperBackground background) {
        this.kind = kind;
        this.background = background;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, such as a ValueAnimator.ofFloat from 0 to 1; any
        // other value type fails this cast.
        float value = (Float) animator.getAnimatedValue();
        WallpaperBackground background = this.background;
        if (background.backgroundType == 0) {
            if (background.container != null) {
                // The colour's RGB is kept and only its alpha changes; for example, a value of 0.5
                // gives (int) 127.5 = 127.
                background.container.setBackgroundColor(ColorUtils.setAlphaComponent(background.color, (int) ((value) * 255)));
            }
        } else if (background.imageView != null) {
            background.imageView.setAlpha(value);
        }
    }
}
