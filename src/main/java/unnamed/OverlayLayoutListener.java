/*
 * Runs on every global layout of the overlay and sends the computed fullscreen flag through
 * EventBus.dispatchFullscreen. The detection method depends on the API level: window insets from
 * API 30, the overlay's screen position before that.
 */
package unnamed;

import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Works out, on each layout of the invisible overlay window, whether the foreground app hides the
 * status bar (it is fullscreen): the status bar exists but is not shown. Before Android 11 the
 * overlay, laid out below the status bar, reaches the top of the screen instead.
 */
public final class OverlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EventBus eventBus;
    public final Context context;

    public OverlayLayoutListener(EventBus eventBus, Context context) {
        this.eventBus = eventBus;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        // Without an overlay view there is nothing to measure, and nothing is dispatched.
        if (eventBus.overlayView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsets insets = eventBus.overlayView.getRootWindowInsets();
            // Insets are null while the view is not attached to a window.
            if (insets == null) {
                return;
            }
            Insets statusBar = insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
            // For example, a top inset of 63 with the bar hidden gives true, while a top inset of
            // 0 (no status bar) always gives false.
            eventBus.dispatchFullscreen(statusBar.top > 0 && !insets.isVisible(WindowInsets.Type.statusBars()));
            return;
        }
        // Looks up the platform status_bar_height dimension; id 0 means it was not found, the
        // height becomes 0 and fullscreen is never reported.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        int[] location = new int[2];
        eventBus.overlayView.getLocationOnScreen(location);
        // With a height of 63, an overlay at y 0 overlaps the bar area, giving true; at y 63 it
        // sits below the bar, giving false.
        eventBus.dispatchFullscreen(statusBarHeight > 0 && location[1] < statusBarHeight);
    }
}
