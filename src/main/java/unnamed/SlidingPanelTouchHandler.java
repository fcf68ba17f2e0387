package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import java.io.Serializable;

public final class SlidingPanelTouchHandler implements View.OnTouchListener, Serializable {

  public Context context;

  /** The host of the overlay, which adds and removes the panel window. */
  public DataConnectionLabelSink accessibilityService;

  public WallpaperBackground feedback;

  public SlidingUpPanelLayout panel;
  public AppSettings panelHelper;
  public SharedPreferences prefs;
  public WindowManager.LayoutParams layoutParams;

  public FeatureFlagHelper tracker;

  public String prefKey;
  public boolean defaultEnabled;

  public int maxLevel;

  public boolean enabled;

  public float lastRawX;

  public float lastRawY;

  public long lastTapTime;

  public int maxDistance;

  public float startRawX;

  public float maxRawY;

  public float minRawY;

  public int swipeState = 0;

  public static SlidingPanelTouchHandler instance;

  public static boolean isSwipeActive() {
    SlidingPanelTouchHandler instance = SlidingPanelTouchHandler.instance;
    if (instance == null) {
      return false;
    } else {
      int i = instance.swipeState;
      if (i != 1) {
        if (i != 2) {
          return false;
        } else {
          float startRawX = instance.startRawX;
          float distance = (float) instance.maxDistance;
          if (startRawX > distance - distance * 0.2F) {
            return true;
          }
        }
      } else {
        float startX = instance.startRawX;
        float distance = (float) instance.maxDistance;
        if (startX < distance * 0.2F) {
          return true;
        }
      }

      return false;
    }
  }

  public boolean gestureStarted;

  public boolean adjusting;

  public MotionEvent downEvent;

  public float downX;

  public float downY;

  public boolean panelExpanded;

  public boolean checkingDirection;

  public boolean swipeLocked;

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    SharedPreferences prefs = this.prefs;
    Context context = this.context;
    DataConnectionLabelSink service = accessibilityService;
    SlidingUpPanelLayout panel = this.panel;
    int action = motionEvent.getAction();
    int minLevel = 0;
    if (action != 0) {
      if (action != 1) {
        if (action != 2) {
          return true;
        }

        // First move after the down event: show the overlay panel and replay the down event into it
        if (!gestureStarted && downEvent != null) {
          WindowManager.LayoutParams params = layoutParams;
          params.type = WindowUtils.getWindowType();
          service.updateOverlay(panel, params);
          service.setOverlayShown(panel, true);
          tracker.getClass();
          MotionEvent pending = downEvent;
          if (pending != null) {
            panel.dispatchTouchEvent(pending);
            downX = pending.getX();
            downY = pending.getY();
            startRawX = pending.getRawX();
            QuickSettingsPanel.attachView(service, panel, context);
          }

          gestureStarted = true;
        }

        panel.dispatchTouchEvent(motionEvent);
        if (enabled && panelExpanded) {
          if (panel.getmSlideOffset() >= panel.getAnchorPoint()) {
            panelExpanded = false;
            return true;
          }

          float rawX = motionEvent.getRawX();
          float rawY = motionEvent.getRawY();
          if (!swipeLocked) {
            if (rawY > maxRawY) {
              maxRawY = rawY;
            }

            if (rawY < minRawY) {
              minRawY = rawY;
            }

            // Too much vertical travel: restart the hold timer and the vertical range
            float verticalPercent = Math.abs(maxRawY - minRawY) / panel.computeTopForOffset(
                    panel.getAnchorPoint() * 0.5F) * 100.0F;
            if (verticalPercent >= 25.0F) {
              maxRawY = 0.0F;
              minRawY = 9999.0F;
              lastTapTime = System.currentTimeMillis();
              return true;
            }
          }

          if (checkingDirection) {
            float horizontalPercent = Math.abs(rawX - lastRawX) / (float) panel.getWidth() * 100.0F;
            if (horizontalPercent >= 10.0F && horizontalPercent < 30.0F) {
              float halfAnchor = panel.computeTopForOffset(panel.getAnchorPoint() * 0.5F);
              float risePercent = (panel.computeTopForOffset(0.0F) - rawY) / halfAnchor * 100.0F;
              if (!(risePercent <= 6.0F) || System.currentTimeMillis() - lastTapTime < 500L) {
                return true;
              }

              swipeLocked = true;
              checkingDirection = false;
            } else {
              if (!(horizontalPercent >= 10.0F)) {
                return true;
              }

              checkingDirection = false;
            }
          }

          if (lastRawX != 0.0F && lastRawY != 0.0F && System.currentTimeMillis() - lastTapTime >= 500L) {
            swipeLocked = true;
          }

          if (swipeLocked) {
            if (!adjusting) {
              panelHelper.beginAdjusting(panel);
              adjusting = true;
            }

            // Map the horizontal position (80% of the width) onto 0..maxLevel
            double width = (float) panel.getWidth();
            double rounded = Math.round(rawX / (float) (width - 0.2D * width) * maxLevel);
            int max = maxLevel;
            int level = (int) (rounded - max * 0.1D);
            AndroidHelpers.setScreenBrightness(context, prefs, level >= 0 ? (level > max ? max : level) : minLevel, max);
          }

          lastRawX = rawX;
          lastRawY = rawY;
        }

        return true;
      }

      double dxSquared = Math.pow(motionEvent.getX() - downX, 2.0);
      boolean isTap;
      if (Math.sqrt(Math.pow(motionEvent.getY() - downY, 2.0) + dxSquared)
          < 10.0D) {
        isTap = true;
      } else {
        isTap = false;
      }

      if (isTap) {
        service.setOverlayShown(panel, false);
      } else if (panelExpanded && adjusting) {
        panel.collapsePanel();
      } else {
        panel.dispatchTouchEvent(motionEvent);
      }

      if (enabled) {
        if (panelExpanded && adjusting && !Settings.System.canWrite(context)) {
          (new InfoDialog(context, 14)).show();
        }

        adjusting = false;
        panelExpanded = false;
        lastRawX = 0.0F;
        lastRawY = 0.0F;
      }

      if (downEvent != null) {
        MotionEvent pending = downEvent;
        pending.recycle();
        downEvent = null;
      }

      gestureStarted = false;
      return true;
    } else {
      gestureStarted = false;
      MotionEvent previous = downEvent;
      if (previous != null) {
        previous.recycle();
      }

      downEvent = MotionEvent.obtain(motionEvent);
      feedback.refresh();
      service.setOverlayShown(panel, false);
      downEvent = MotionEvent.obtain(motionEvent);
      enabled = prefs.getBoolean(prefKey, defaultEnabled);
      lastRawX = motionEvent.getRawX();
      lastRawY = motionEvent.getRawY();
      lastTapTime = System.currentTimeMillis();
      maxRawY = lastRawY;
      minRawY = lastRawY;
      checkingDirection = true;
      panelExpanded = true;
      swipeLocked = false;
      return true;
    }
  }
}
