/*
 * Handles two message codes for the bar object carried in message.obj. Code 0 attaches the bar
 * view to its target parent if needed. It then either runs d() at once or sets r until layout.
 * Code 1 removes it, either directly through b() or after a fade or slide animation that receives
 * arg1 as the event. Any other code returns false so other callbacks may handle it.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;

public final class SnackbarMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
                return false;
            }
            th baseTransientBottomBar = (th) message.obj;
            int event = message.arg1;
            sh view = baseTransientBottomBar.i;
            AccessibilityManager accessibilityManager = baseTransientBottomBar.s;
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList =
                accessibilityManager == null ? null : accessibilityManager.getEnabledAccessibilityServiceList(1);
            // Example: with a manager and one spoken service the list is non-empty and animation
            // is skipped. An empty list animates, and a null list also skips.
            boolean skipAnimation = accessibilityManager != null && (enabledAccessibilityServiceList == null || !enabledAccessibilityServiceList.isEmpty());
            // Visibility 0 is VISIBLE; a view that is not visible goes straight to b() with no
            // animation.
            if (skipAnimation || view.getVisibility() != 0) {
                baseTransientBottomBar.b();
                return true;
            } else if (view.getAnimationMode() == 1) {
                // Animation mode 1 fades from 1 to 0 using interpolator d and duration b.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.setInterpolator(baseTransientBottomBar.d);
                animator.addUpdateListener(new nh(baseTransientBottomBar, 0));
                animator.setDuration((long) baseTransientBottomBar.b);
                animator.addListener(new mh(baseTransientBottomBar, event, 0));
                animator.start();
                return true;
            } else {
                ValueAnimator animator = new ValueAnimator();
                // Slide distance is the height plus any bottom margin; for example, a 120 px view
                // with a 16 px margin animates 0 to 136.
                int height = baseTransientBottomBar.i.getHeight();
                ViewGroup.LayoutParams layoutParams = baseTransientBottomBar.i.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    height += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                }
                animator.setIntValues(0, height);
                animator.setInterpolator(baseTransientBottomBar.e);
                animator.setDuration((long) baseTransientBottomBar.c);
                animator.addListener(new mh(baseTransientBottomBar, event, 2));
                animator.addUpdateListener(new nh(baseTransientBottomBar, 3));
                animator.start();
                return true;
            }
        } else {
            th baseTransientBottomBar = (th) message.obj;
            sh view = baseTransientBottomBar.i;
            if (view.getParent() == null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Only layout params of type vr get the new behavior and bottom gravity.
                if (params instanceof vr) {
                    vr coordinatorParams = (vr) params;
                    BaseTransientBottomBar$Behavior behavior = new BaseTransientBottomBar$Behavior();
                    qe0 sideDismissBehavior = behavior.i;
                    sideDismissBehavior.k = baseTransientBottomBar.t;
                    behavior.b = new ScrollerHolder(7, baseTransientBottomBar);
                    coordinatorParams.b(behavior);
                    // 80 is Gravity.BOTTOM.
                    coordinatorParams.g = 80;
                }
                ViewGroup targetParent = baseTransientBottomBar.g;
                // The flag is only set while the view is being attached
                view.t = true;
                targetParent.addView(view);
                view.t = false;
                baseTransientBottomBar.e();
                // Starts INVISIBLE (4) so nothing shows before d() runs.
                view.setVisibility(4);
            }
            // An already laid-out view runs d() now; otherwise only the flag r is set.
            if (view.isLaidOut()) {
                baseTransientBottomBar.d();
            } else {
                baseTransientBottomBar.r = true;
            }
            return true;
        }
    }
}
