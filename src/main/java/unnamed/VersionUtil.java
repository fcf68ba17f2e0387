/*
 * Static helpers: one compares Build.VERSION.SDK_INT, the others wrap WindowManager add, update
 * and remove. Each window helper catches any RuntimeException, reports it through CrashReporter
 * and returns false, so callers learn of a failure from the return value instead of a crash.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * SDK level checks and the window calls that may fail while a window token or permission is gone.
 */
public final class VersionUtil {

    private VersionUtil() {
    }

    public static boolean isAtLeast(int sdk) {
        // Inclusive: isAtLeast(33) is true on API 33 itself.
        return Build.VERSION.SDK_INT >= sdk;
    }

    /** Adds the view as a window; false where the system refuses it. */
    public static boolean addView(View view, WindowManager.LayoutParams params, WindowManager windowManager, Context context) {
        try {
            windowManager.addView(view, params);
            return true;
        } catch (RuntimeException e) {
            CrashReporter.report(e);
            return false;
        }
    }

    public static boolean updateView(View view, WindowManager.LayoutParams params, WindowManager windowManager) {
        try {
            // updateViewLayout throws when the view is not attached, for example never added or
            // already removed; that case returns false.
            windowManager.updateViewLayout(view, params);
            return true;
        } catch (RuntimeException e) {
            CrashReporter.report(e);
            return false;
        }
    }

    /** Removes the window of the view, at once where immediate is set. */
    public static boolean removeView(View view, boolean immediate, WindowManager windowManager) {
        try {
            if (immediate) {
                // removeViewImmediate tears the window down before returning, while removeView may
                // finish it later.
                windowManager.removeViewImmediate(view);
            } else {
                windowManager.removeView(view);
            }
            return true;
        } catch (RuntimeException e) {
            CrashReporter.report(e);
            return false;
        }
    }
}
