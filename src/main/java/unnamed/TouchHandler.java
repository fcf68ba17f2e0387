/*
 * Handles touches for one of two targets, chosen by type. Type 1 is a popup host: a press inside
 * the showing popup schedules a dismiss task after 250 ms, and release cancels it. Any other type
 * is a notification view: the code tracks down, move, up and cancel, and decides once per gesture
 * whether the swipe is horizontal or vertical. It broadcasts panel tracking and scrollability
 * changes, feeds horizontal and long-held gestures to the view's gesture detector, and sends the
 * content intent on a short tap. The chosen direction lives in a static field, so all notification
 * views share it.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;

    public final Object target;

    public TouchHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.type;
        Object obj = this.target;
        boolean handled = true;
        switch (mode) {
            case 1:
                PopupHost popupHost = (PopupHost) obj;
                final DismissTask dismissTask = popupHost.dismissTask;
                final Handler handler = popupHost.handler;
                PopupWindow popupWindow = popupHost.popupWindow;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Action 0 is a down. The bounds check uses view-local coordinates, so in a
                // 200×100 popup a press at (50,40) posts the task and one at (250,40) does not.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0) {
                    if (x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                        handler.postDelayed(dismissTask, 250L);
                        break;
                    }
                }
                // On up the pending task is removed, so the dismiss runs only when the press lasts
                // at least 250 ms. The popup branch returns false, so the view still gets the
                // event.
                if (action == 1) {
                    handler.removeCallbacks(dismissTask);
                    break;
                }
                break;
            default:
                NotificationView notificationCardView = (NotificationView) obj;
                int action2 = motionEvent.getAction();
                boolean directionReversed = false;
                // Down starts tracking, move picks the scroll direction, up and cancel finish the gesture.
                touch:
                if (action2 != 0) {
                    // Action 1 is up, 2 is move and 3 is cancel. Any other action skips state
                    // tracking.
                    if (action2 != 1) {
                        if (action2 == 2) {
                            // touchDownY holds the latest raw X, and touchDownX keeps the raw X
                            // before the last change. Comparing the two later shows whether the
                            // finger turned back.
                            if (notificationCardView.touchDownY != motionEvent.getRawX()) {
                                notificationCardView.touchDownX = notificationCardView.touchDownY;
                            }
                            notificationCardView.touchDownY = motionEvent.getRawX();
                            if (!notificationCardView.animating) {
                                if (!notificationCardView.clearing) {
                                    // The first axis to move at least notifMarginA picks the
                                    // direction: 2 for horizontal (view X) and 1 for vertical (raw
                                    // Y). With a margin of 20, a 25 px sideways move sets 2. The
                                    // clearing flag keeps the choice from being made twice.
                                    if (Math.abs(notificationCardView.swipeStartX - motionEvent.getX()) >= NotificationView.notifMarginA) {
                                        NotificationView.sequence = 2;
                                        notificationCardView.clearing = true;
                                    } else if (Math.abs(notificationCardView.swipeOffset - motionEvent.getRawY()) >= NotificationView.notifMarginA) {
                                        NotificationView.sequence = 1;
                                        notificationCardView.clearing = true;
                                    }
                                }
                                if (NotificationView.sequence != 0) {
                                    // animating is set so the scroll broadcast goes out once per
                                    // gesture. The scroll view stays scrollable only for a
                                    // vertical swipe.
                                    notificationCardView.animating = true;
                                    AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.SET_NOTIFICATION_SV_SCROLLABLE", "com.example.miui.EXTRA", NotificationView.sequence == 1);
                                }
                            }
                            break touch;
                        } else if (action2 != 3) {
                            break touch;
                        }
                    }
                    // Both up and cancel end panel tracking, but only up makes the scroll view
                    // scrollable again.
                    AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.PANEL_THRESHOLD_TOUCH", "com.example.miui.EXTRA_PANEL_TRACK_TOUCH", false);
                    if (action2 == 1) {
                        AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.SET_NOTIFICATION_SV_SCROLLABLE", "com.example.miui.EXTRA", true);
                    }
                    notificationCardView.swiped = false;
                    float rawX = motionEvent.getRawX();
                    // swipeStartY holds the raw X recorded at the down event.
                    float startRawX = notificationCardView.swipeStartY;
                    // Example: the down was at raw X 100, the previous sample at 180 and the
                    // release at 150. The finger moved right and then back, so the swipe counts as
                    // reversed.
                    if ((startRawX < rawX && notificationCardView.touchDownX > rawX) || (startRawX > rawX && notificationCardView.touchDownX < rawX)) {
                        directionReversed = true;
                    }
                    if (directionReversed) {
                        // A reversed swipe runs a delayed action after 100 ms instead of finishing
                        // the swipe at once.
                        new Handler().postDelayed(new DelayedAction(18, this), 100L);
                    } else {
                        notificationCardView.finishSwipe();
                    }
                } else {
                    // A down clears the flags and the shared direction, records the start
                    // positions in view and raw coordinates, and stamps the press time used for
                    // long-press detection.
                    notificationCardView.swiping = false;
                    notificationCardView.clearing = false;
                    AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.PANEL_THRESHOLD_TOUCH", "com.example.miui.EXTRA_PANEL_TRACK_TOUCH", true);
                    notificationCardView.swipeStartX = motionEvent.getX();
                    notificationCardView.swipeStartY = motionEvent.getRawX();
                    notificationCardView.swipeOffset = motionEvent.getRawY();
                    notificationCardView.touchDownX = motionEvent.getRawX();
                    notificationCardView.touchDownY = motionEvent.getRawX();
                    NotificationView.sequence = 0;
                    notificationCardView.animating = false;
                    notificationCardView.swiped = false;
                    notificationCardView.pressTime = System.currentTimeMillis();
                }
                int direction = NotificationView.sequence;
                if (direction == 2) {
                    // Once a horizontal swipe is chosen, every later event goes to the gesture
                    // detector.
                    notificationCardView.gestureDetector.onTouchEvent(motionEvent);
                } else if (direction == 0) {
                    if (motionEvent.getAction() == 2) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long lastTouchTime = notificationCardView.pressTime;
                        // With no direction chosen, a move after longPressTimeout is rewritten as
                        // a down and fed to the detector. The event object itself is changed.
                        if (currentTimeMillis - lastTouchTime >= notificationCardView.longPressTimeout) {
                            motionEvent.setAction(0);
                            notificationCardView.gestureDetector.onTouchEvent(motionEvent);
                        }
                    }
                    // A tap needs all three to hold: the event is an up, and the finger stayed
                    // within notifMarginA on both axes. Bitwise & evaluates every test.
                    if (((motionEvent.getAction() == 1 ? 1 : 0) & (Math.abs(motionEvent.getX() - notificationCardView.swipeStartX) < NotificationView.notifMarginA ? 1 : 0) & (Math.abs(motionEvent.getRawY() - notificationCardView.swipeOffset) < NotificationView.notifMarginA ? 1 : 0)) != 0) {
                        notificationCardView.sendContentIntent();
                    }
                }
                // The notification branch always consumes the event.
                return true;
        }
        return false;
    }
}
