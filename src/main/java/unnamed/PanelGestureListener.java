/*
 * Drives a NotificationView from touch gestures. Scrolls drag it sideways, flings animate a swipe,
 * a long press opens the posting app's details and closes the panel, and a single tap sends the
 * content intent. onScroll records the last two distinct raw X positions in lastX and previousX,
 * and onFling reads previousX to pick the swipe direction.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final NotificationView panel;

    public PanelGestureListener(NotificationView panel) {
        this.panel = panel;
    }

    public float lastX = 0;
    public float previousX = 0;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so the detector goes on to report scrolls, flings and
        // taps.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The direction comes from the fling's end point compared with previousX, and the speed
        // gives the magnitude; an equal X animates nothing.
        if (e2.getRawX() > previousX) {
            panel.animateSwipe(Math.abs(velocityX));
        } else if (e2.getRawX() < previousX) {
            panel.animateSwipe(-Math.abs(velocityX));
        }
        return true;
    }

    public long lastLongPressTime = 0;
    @Override
    public void onLongPress(MotionEvent e) {
        long now = System.currentTimeMillis();
        // Long presses within 400 ms of the last handled one are ignored, so a second press 300 ms
        // later does nothing.
        if (panel.statusBarNotification != null && now - lastLongPressTime >= 400) {
            lastLongPressTime = now;
            String packageName = panel.statusBarNotification.getPackageName();
            AndroidHelpers.openAppDetails(panel.getContext(), packageName);
            AppHelper.broadcastClosePanel(panel.getContext());
        }
    }

    public boolean isScrolling = false;
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float xUp = 0f;
        float xDown = 0f;
        if (e2 != null) {
            xUp = e2.getX();
            xDown = e2.getRawX();
            // previousX moves only when X changes, so it keeps the last different position for
            // onFling.
            if (lastX != e2.getRawX()) {
                previousX = lastX;
            }
            lastX = e2.getRawX();
        }

        if (!panel.swiping) {
            panel.swiping = true;

            AppHelper.sendBooleanBroadcast(
                    panel.getContext(), "com.example.miui.PANEL_THRESHOLD_TOUCH",
                    "com.example.miui.EXTRA_PANEL_TRACK_TOUCH", true);
            AppHelper.sendBooleanBroadcast(
                    panel.getContext(), "com.example.miui.SET_NOTIFICATION_SV_SCROLLABLE",
                    "com.example.miui.EXTRA", false);
        }

        // Dragging starts once the view-relative X is notifMarginA away from panel.swipeStartX,
        // and isScrolling keeps it on for later events.
        if (isScrolling || Math.abs(panel.swipeStartX-xUp) >= NotificationView.notifMarginA) {
            isScrolling = true;

            float transX = xDown - panel.swipeStartY;

            boolean isClearable = true;
            if (panel.statusBarNotification != null) {
                isClearable = panel.statusBarNotification.isClearable();
            }
            // Notifications that cannot be cleared move with resistance, 300 × (1 −
            // e^(−0.002·|d|)) in the sign of d, and never reach 300 pixels; a 500-pixel drag moves
            // about 190.
            if (!isClearable) {
                if (transX > 0) {
                    transX = (float)((1.0 - Math.exp(-Math.abs(transX) * 0.002f))*300);
                } else {
                    transX = -(float)((1.0 - Math.exp(-Math.abs(transX) * 0.002f))*300);
                }
            }

            panel.setTranslationX(transX);
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        panel.setPressed(true);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap is consumed only when the notification has a content intent to send.
        if (panel.statusBarNotification != null && panel.statusBarNotification.getNotification().contentIntent != null) {
            panel.sendContentIntent();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

}
