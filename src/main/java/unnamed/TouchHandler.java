package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
            case 0:
                SearchBarHost searchBarHost = (SearchBarHost) obj;
                if (view == searchBarHost.searchView || !searchBarHost.searchView.hasFocus()) {
                    handled = false;
                } else {
                    // Touching outside the focused search field drops focus and hides the keyboard.
                    searchBarHost.searchView.clearFocus();
                    ((InputMethodManager) searchBarHost.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(searchBarHost.searchView.getWindowToken(), 0);
                    searchBarHost.searchView.clearFocus();
                }
                return handled;
            case 1:
                PopupHost popupHost = (PopupHost) obj;
                final DismissTask dismissTask = popupHost.dismissTask;
                final Handler handler = popupHost.handler;
                PopupWindow popupWindow = popupHost.popupWindow;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0) {
                    if (x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                        handler.postDelayed(dismissTask, 250L);
                        break;
                    }
                }
                if (action == 1) {
                    handler.removeCallbacks(dismissTask);
                    break;
                }
                break;
            default:
                NotificationCardView notificationCardView = (NotificationCardView) obj;
                int action2 = motionEvent.getAction();
                boolean directionReversed = false;
                // Down starts tracking, move picks the scroll direction, up and cancel finish the gesture.
                touch:
                if (action2 != 0) {
                    if (action2 != 1) {
                        if (action2 == 2) {
                            if (notificationCardView.downY != motionEvent.getRawX()) {
                                notificationCardView.downX = notificationCardView.downY;
                            }
                            notificationCardView.downY = motionEvent.getRawX();
                            if (!notificationCardView.isAttached) {
                                if (!notificationCardView.swipeHandled) {
                                    if (Math.abs(notificationCardView.swipeStartX - motionEvent.getX()) >= NotificationCardView.smallPadding) {
                                        NotificationCardView.counter = 2;
                                        notificationCardView.swipeHandled = true;
                                    } else if (Math.abs(notificationCardView.swipeLastX - motionEvent.getRawY()) >= NotificationCardView.smallPadding) {
                                        NotificationCardView.counter = 1;
                                        notificationCardView.swipeHandled = true;
                                    }
                                }
                                if (NotificationCardView.counter != 0) {
                                    notificationCardView.isAttached = true;
                                    AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.SET_NOTIFICATION_SV_SCROLLABLE", "com.example.miui.EXTRA", NotificationCardView.counter == 1);
                                }
                            }
                            break touch;
                        } else if (action2 != 3) {
                            break touch;
                        }
                    }
                    AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.PANEL_THRESHOLD_TOUCH", "com.example.miui.EXTRA_PANEL_TRACK_TOUCH", false);
                    if (action2 == 1) {
                        AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.SET_NOTIFICATION_SV_SCROLLABLE", "com.example.miui.EXTRA", true);
                    }
                    notificationCardView.isSwiping = false;
                    float rawX = motionEvent.getRawX();
                    float startRawX = notificationCardView.swipeStartY;
                    if ((startRawX < rawX && notificationCardView.downX > rawX) || (startRawX > rawX && notificationCardView.downX < rawX)) {
                        directionReversed = true;
                    }
                    if (directionReversed) {
                        new Handler().postDelayed(new DelayedAction(18, this), 100L);
                    } else {
                        NotificationCardView.settleSwipe(notificationCardView);
                    }
                } else {
                    notificationCardView.pendingSwipe = false;
                    notificationCardView.swipeHandled = false;
                    AppUtils.sendBroadcastBoolean(notificationCardView.getContext(), "com.example.miui.PANEL_THRESHOLD_TOUCH", "com.example.miui.EXTRA_PANEL_TRACK_TOUCH", true);
                    notificationCardView.swipeStartX = motionEvent.getX();
                    notificationCardView.swipeStartY = motionEvent.getRawX();
                    notificationCardView.swipeLastX = motionEvent.getRawY();
                    notificationCardView.downX = motionEvent.getRawX();
                    notificationCardView.downY = motionEvent.getRawX();
                    NotificationCardView.counter = 0;
                    notificationCardView.isAttached = false;
                    notificationCardView.isSwiping = false;
                    notificationCardView.lastTouchTime = System.currentTimeMillis();
                }
                int direction = NotificationCardView.counter;
                if (direction == 2) {
                    notificationCardView.gestureDetector.onTouchEvent(motionEvent);
                } else if (direction == 0) {
                    if (motionEvent.getAction() == 2) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long lastTouchTime = notificationCardView.lastTouchTime;
                        if (currentTimeMillis - lastTouchTime >= notificationCardView.longPressTimeout) {
                            motionEvent.setAction(0);
                            notificationCardView.gestureDetector.onTouchEvent(motionEvent);
                        }
                    }
                    if (((motionEvent.getAction() == 1 ? 1 : 0) & (Math.abs(motionEvent.getX() - notificationCardView.swipeStartX) < NotificationCardView.smallPadding ? 1 : 0) & (Math.abs(motionEvent.getRawY() - notificationCardView.swipeLastX) < NotificationCardView.smallPadding ? 1 : 0)) != 0) {
                        NotificationCardView.launchContentIntent(notificationCardView);
                    }
                }
                return true;
        }
        return false;
    }
}
