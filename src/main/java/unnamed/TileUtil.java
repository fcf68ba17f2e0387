/*
 * Builds a new list of issue codes on every call. At most one code is added, so an empty list
 * means the status bar needs nothing more.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Setup issues of the panel's status bar.
 */
public final class TileUtil {

    private TileUtil() {
    }

    /**
     * The status bar shows the icons of the notifications, so it needs notification access (issue
     * code 3, as in MyAccessibilityService.buildSetupIssues).
     */
    public static ArrayList<Integer> getStatusBarTileIds(Context context) {
        ArrayList<Integer> issues = new ArrayList<>();
        if (!PermissionUtil.hasNotificationAccess(context)) {
            issues.add(3);
        }
        return issues;
    }
}
