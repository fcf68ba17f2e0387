package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import java.io.Serializable;

/**
 * Forwards touches to the sliding panel and, when the preference is on, turns a horizontal drag
 * into screen brightness steps.
 */
public final class PanelTouchHandler implements View.OnTouchListener, Serializable {
    public static PanelTouchHandler instance;
    public Context context;
    public SharedPreferences prefs;
    public SlidingUpPanelLayout slidingPanel;
    public DataConnectionLabelSink panelContext;
    public AlphaHolder gestureTracker;
    public SliderController volumeController;
    public DataStore feedbackHelper;
    public WindowManager.LayoutParams layoutParams;
    public String prefKey;
    public boolean defaultFeatureFlag;
    public int screenWidth;
    public int stepCount;
    public int swipeState;
    public boolean touchActive;
    public boolean featureEnabled;
    public boolean gestureStarted;
    public MotionEvent downEvent;
    public float touchOffsetX;
    public float lastRawX;
    public float lastRawY;
    public float downX;
    public float downY;
    public long gestureStartTime;
    public float maxTouchY;
    public float minTouchY;
    public boolean horizontalCheck;
    public boolean panelDragging;
    public boolean panelOpened;

    /**
     * True only when the gesture started in the outer 20% of the width on the side set by
     * swipeState. Example: width 1000, state 2 needs x above 800, state 1 needs x below 200. Any
     * other state, or no instance, gives false.
     */
    public static boolean isSwipeDismissable() {
        if (instance == null) {
            return false;
        }
        int state = instance.swipeState;
        if (state == 2) {
            return (instance.touchOffsetX > instance.screenWidth - 0.2F * instance.screenWidth);
        } else if (state == 1) {
            return (instance.touchOffsetX < instance.screenWidth * 0.2F);
        } else {
            return false;
        }
    }

    public final void updateScreenWidth() {
        // The panel context's window manager is preferred; with none available the previous width
        // is kept.
        WindowManager windowManager = panelContext != null ? panelContext.getWindowManager() : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) return;

        final DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        SharedPreferences prefs = this.prefs;
        Context context = this.context;
        DataConnectionLabelSink panelContext = this.panelContext;
        SlidingUpPanelLayout slidingPanel = this.slidingPanel;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:

                touchActive = false;

                // MotionEvent copies come from a pool, so the previous copy is recycled before it
                // is replaced.
                if (downEvent != null) {
                    downEvent.recycle();
                }

                downEvent = MotionEvent.obtain(e);

                gestureTracker.reset();

                panelContext.showPanel(slidingPanel, true);

                downEvent = MotionEvent.obtain(e);

                // The preference is read once per gesture, so a change takes effect on the next
                // down.
                featureEnabled = prefs.getBoolean(prefKey, defaultFeatureFlag);

                lastRawX = e.getRawX();
                lastRawY = e.getRawY();
                downX = e.getX();
                downY = e.getY();

                gestureStartTime = System.currentTimeMillis();
                // The vertical range starts at the down point and widens as the finger moves.
                maxTouchY = lastRawY;
                minTouchY = maxTouchY;
                horizontalCheck = true;

                gestureStarted = true;
                panelDragging = false;

                return true;

            case MotionEvent.ACTION_UP:

                double distance = Math.sqrt(
                        Math.pow((e.getX() - downX), 2) + Math.pow((e.getY() - downY), 2)
                );
                // Under 10 pixels from the stored down position counts as a tap and just shows the
                // panel.
                if (distance < 10) {
                    panelContext.showPanel(slidingPanel, true);
                } else if (!gestureStarted || !panelOpened) {
                    slidingPanel.dispatchTouchEvent(e);
                } else {
                    slidingPanel.cancelDrag();
                }

                if (featureEnabled) {
                    if (gestureStarted && panelOpened) {
                        // Brightness writes need the write-settings permission, so a brightness
                        // drag without it shows a dialog.
                        if (!Settings.System.canWrite(context)) {
                            new InfoDialog(context, 14).show();
                        }
                    }

                    panelOpened = false;
                    gestureStarted = false;
                    lastRawX = 0;
                    lastRawY = 0;
                }

                // The copied down event is released so it is not held across gestures.
                if (downEvent != null) {
                    downEvent.recycle();
                    downEvent = null;
                }

                touchActive = false;

                return true;

            case MotionEvent.ACTION_MOVE:

                // On the first move the window layout is updated and the stored down event is
                // replayed to the panel before this move, so the panel sees a complete down and
                // move sequence.
                if (!touchActive && downEvent != null) {
                    layoutParams.type = AndroidHelpers.getSupportedVersionCode();

                    panelContext.updateLayout(slidingPanel, layoutParams);

                    feedbackHelper.getClass();

                    MotionEvent down = downEvent; // local copy
                    if (down != null) {
                        slidingPanel.dispatchTouchEvent(down);
                        downX = down.getX();
                        downY = down.getY();
                        touchOffsetX = down.getRawX();

                        PanelUtils.preparePanel(panelContext, slidingPanel, context);
                    }

                    touchActive = true;
                }

                slidingPanel.dispatchTouchEvent(e);

                if (!featureEnabled || !gestureStarted) {
                    return true;
                }

                // Once the panel reaches its anchor point, the brightness gesture is dropped for
                // the rest of this touch.
                if (slidingPanel.getmSlideOffset() >= slidingPanel.getAnchorPoint()) {
                    gestureStarted = false;
                    return true;
                }

                float rawX = e.getRawX();
                float rawY = e.getRawY();

                if (!panelDragging) {
                    if (rawY > maxTouchY) {
                        maxTouchY = rawY;
                    }
                    if (rawY < minTouchY) {
                        minTouchY = rawY;
                    }

                    // Vertical spread as a percentage of the panel top at half the anchor. At 25%
                    // or more the hold timer restarts, and the range is set to 0 and 9999 so the
                    // next move sets both ends to its own Y.
                    float distY = Math.abs(maxTouchY - minTouchY);
                    float distYPercent = distY / slidingPanel.computePanelTopPosition(slidingPanel.getAnchorPoint() * 0.5f) * 100f;
                    if (distYPercent >= 25) {
                        gestureStartTime = System.currentTimeMillis();
                        maxTouchY = 0;
                        minTouchY = 9999;
                        return true;
                    }
                }

                // A horizontal move of 10% to 30% of the panel width, held 500 ms with the finger
                // still low, starts the drag; a larger one ends this check; smaller moves wait.
                if (horizontalCheck) {
                    float distX = Math.abs(rawX - lastRawX);
                    float distXPercent = distX / slidingPanel.getWidth() * 100f;

                    if (distXPercent >= 10 && distXPercent < 30) {
                        float distYPercent = ((slidingPanel.computePanelTopPosition(0f) - rawY) / slidingPanel.computePanelTopPosition(slidingPanel.getAnchorPoint() * 0.5f)) * 100f;
                        if (distYPercent <= 6) {
                            if (System.currentTimeMillis() - gestureStartTime < 500) {
                                return true;
                            }
                            panelDragging = true;
                            horizontalCheck = false;
                        } else {
                            return true;
                        }

                    } else if (distXPercent >= 10) {
                        horizontalCheck = false;
                    } else {
                        return true;
                    }
                }

                // Start dragging once the touch has been held long enough
                if (lastRawX != 0 && lastRawY != 0) {
                    if (System.currentTimeMillis() - gestureStartTime >= 500) {
                        panelDragging = true;
                    }
                }

                if (panelDragging) {
                    // onSlideStart runs once per gesture; panelOpened guards it and is cleared on
                    // up.
                    if (!panelOpened) {
                        volumeController.onSlideStart(slidingPanel);
                        panelOpened = true;
                    }

                    // Map the horizontal position onto the brightness steps, leaving out 20% of the width
                    double width = slidingPanel.getWidth();
                    float denominator = (float) (width - 0.2 * width);
                    float percentOfWidth = rawX / denominator;
                    // Example: width 1000 gives denominator 800; with stepCount 100 and rawX 400
                    // that is 50 minus 10, so 40. The result is clamped to 0..stepCount.
                    int brightness = (int) (Math.round(percentOfWidth * stepCount) - (stepCount * 0.1));
                    if (brightness < 0) brightness = 0;
                    else if (brightness > stepCount) brightness = stepCount;
                    AndroidHelpers.setScreenBrightness(context, prefs, brightness, stepCount);
                }

                // Kept so the next move measures its horizontal distance from this one.
                lastRawX = rawX;
                lastRawY = rawY;

                return true;
        }
        return true;
    }
}
