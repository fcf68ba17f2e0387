/*
 * Chooses the IMPL delegate once at class load, by whether the SDK level is at least 29, and
 * routes both static view helpers through it, so every call uses that single choice.
 * TRANSLATION_ALPHA is a TransitionProperty named translationAlpha for Float values.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    public static final TransitionProperty TRANSLATION_ALPHA;

    public static jx1 IMPL;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            IMPL = new kx1();
        } else {
            IMPL = new jx1();
        }

        TRANSLATION_ALPHA = new TransitionProperty(
                6, Float.class, "translationAlpha");
        new TransitionProperty(
                7, Rect.class, "clipBounds");
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        IMPL.p(v, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        IMPL.q(view, visibility);
    }
}
