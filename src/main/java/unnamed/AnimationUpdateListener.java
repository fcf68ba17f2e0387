/*
 * Applies each frame of a color animation to MainActivity's enable button. The animated integer
 * becomes the button's text color and the tint of each compound drawable it has. The type code
 * selects the behavior: only type 3 acts, and any other value returns at once. The target is cast
 * to MainActivity only in that branch, so it must be one whenever type is 3.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.evrelix.miui.activity.MainActivity;

import java.util.ArrayList;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses the branch in onAnimationUpdate; 3 is the only value that does anything.
     */
    public final int type;
    /**
     * Object the chosen branch works on; for type 3 it must be a MainActivity.
     */
    public final Object target;

    public AnimationUpdateListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int type = this.type;
        int i = 0;
        Object target = this.target;
        switch (type) {
            case 3: {
                MainActivity mainActivity = (MainActivity) target;
                TextView textView = mainActivity.enableButton;
                // The animated value is unboxed as an Integer color, so the animator must produce
                // Integer values or the cast fails.
                int color = ((Integer) animator.getAnimatedValue()).intValue();
                textView.getClass();
                textView.setTextColor(color);
                Drawable[] compoundDrawables = textView.getCompoundDrawables();
                compoundDrawables.getClass();
                Drawable left = compoundDrawables[0];
                Drawable top = compoundDrawables[1];
                Drawable right = compoundDrawables[2];
                Drawable bottom = compoundDrawables[3];
                if (left != null) {
                    left.setTint(color);
                    // setCompoundDrawables draws each drawable at its current bounds, so each
                    // one's bounds are reset to its intrinsic size before the set below; null
                    // slots are skipped and stay empty.
                    left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                }
                if (top != null) {
                    top.setTint(color);
                    top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
                }
                if (right != null) {
                    right.setTint(color);
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                }
                if (bottom != null) {
                    bottom.setTint(color);
                    bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
                }
                textView.setCompoundDrawables(left, top, right, bottom);
                return;
            }
            default:
                return;
        }
    }
}
