/*
 * Quick settings tile that toggles a tiny overlay window to keep the display awake. Each click
 * either removes the existing window or adds a new one, and the icon then follows whether
 * keepOnView is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;

/**
 * Caffeine tile: while on, a one-pixel overlay window with FLAG_KEEP_SCREEN_ON keeps the screen
 * awake. The window is process-wide, so it outlives panel rebuilds.
 */
public final class CaffeineTile extends BaseQsTile {
    /**
     * Static, so every tile instance sees the same window; non-null means the overlay is attached.
     */
    public static View keepOnView;

    public CaffeineTile(Context context, boolean animated) {
        super("CAFFEINE", R.string.qs_caffeine, R.drawable.ic_caffeine, context, animated);
    }

    @Override
    public void onTileClick() {
        Context appContext = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (keepOnView != null) {
            VersionUtil.removeView(keepOnView, false, windowManager);
            keepOnView = null;
        } else {
            // Built on the application context, so the window does not depend on the panel's
            // context.
            View view = new View(appContext);
            // Not focusable and not touchable, so input passes through to whatever lies beneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
                    ApiLevelChecker.getOverlayType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    PixelFormat.TRANSLUCENT);
            // keepOnView is set only if the add succeeded, so a failed add leaves the tile off.
            if (MyAccessibilityService.addOverlayDirectly(view, params, windowManager, appContext)) {
                keepOnView = view;
            }
        }
        // Runs after both branches, so the icon always matches the new state.
        onTileRefresh();
    }

    @Override
    public void onTileStopListening() {
    }

    @Override
    public void onTileLongClick() {
        AppUtils.launchActionSafely(context, "android.settings.DISPLAY_SETTINGS");
    }

    @Override
    public void onTileRefresh() {
        setIconResource(R.drawable.ic_caffeine, keepOnView != null);
    }

    @Override
    public void onTileStartListening() {
    }
}
