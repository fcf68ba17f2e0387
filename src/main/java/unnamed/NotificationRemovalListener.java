/*
 * Animator listener that acts only at animation end, with variant deciding what the target is.
 * Variant 0 treats it as a NotificationView. If NotificationCenter still maps that view's key to a
 * view with a StatusBarNotification, it broadcasts a removal intent carrying that notification's
 * key. Any other variant casts the target to SlidingUpPanelLayout and calls finishPanelAnimation.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import java.util.LinkedHashMap;

public final class NotificationRemovalListener implements Animator.AnimatorListener {
    public final int variant;
    public final ViewGroup target;

    public NotificationRemovalListener(ViewGroup viewGroup, int i2) {
        this.variant = i2;
        this.target = viewGroup;
    }

    /**
     * Left empty, because a cancelled Animator still calls onAnimationEnd, which does the work.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.variant) {
            case 0: {
                NotificationView notificationView = (NotificationView) this.target;
                NotificationCenter notificationCenter = NotificationCenter.getInstance(notificationView.getContext());
                String key = notificationView.getKey();
                LinkedHashMap notifications = notificationCenter.notifications;
                // The stored view for the key is used rather than the animated one. Nothing is
                // broadcast if the key is no longer in the map or the stored view has no
                // StatusBarNotification.
                if (notifications.containsKey(key)) {
                    NotificationView storedView = (NotificationView) notifications.get(key);
                    if (storedView != null) {
                        StatusBarNotification statusBarNotification = storedView.getStatusBarNotification();
                        if (statusBarNotification != null) {
                            Context context = notificationCenter.context;
                            String notificationKey = statusBarNotification.getKey();
                            // Ask the listener service to dismiss the original system notification.
                            Intent intent = new Intent("com.example.miui.REMOVE_NOTIFICATION_ORIGINAL");
                            // The extra is the system notification key from
                            // StatusBarNotification.getKey(), taken from the stored view.
                            intent.putExtra("com.example.miui.EXTRA", notificationKey);
                            AppHelper.sendBroadcastSafely(context, intent);
                        }
                    }
                }
                return;
            }
            default:
                ((SlidingUpPanelLayout) this.target).finishPanelAnimation();
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    private void onStartIgnored(Animator animator) {
    }

    private void onRepeatIgnored(Animator animator) {
    }

    private void onCancelIgnored(Animator animator) {
    }

    private void onEndIgnored(Animator animator) {
    }

    private void onFadeIgnored(Animator animator) {
    }

    private void onSlideIgnored(Animator animator) {
    }
}
