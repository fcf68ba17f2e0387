/*
 * Picks the window type for the panel's windows each time it is called. It reads the static
 * MyAccessibilityService instance and a stored preference, so the answer follows the service as it
 * binds and unbinds and follows later changes to the setting.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;

/**
 * Window type of the panel's windows: an accessibility overlay while the accessibility service is
 * bound (unless other apps may draw on top of the panel), an application overlay otherwise.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static int getWindowType() {
        MyAccessibilityService service = MyAccessibilityService.instance;
        // A null instance counts as not bound. When no value is stored, the preference is read
        // with its resource default.
        if (service != null && !Prefs.getBoolean(R.bool.default_allow_other_apps_ontop, service,
                PreferenceManager.getDefaultSharedPreferences(service), service.getString(R.string.key_allow_other_apps_ontop))) {
            return WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        }
        // Every other case, including a missing service, uses the overlay type ApiLevelChecker
        // chooses.
        return ApiLevelChecker.getOverlayType();
    }
}
