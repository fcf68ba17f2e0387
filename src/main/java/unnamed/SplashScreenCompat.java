/*
 * One call swaps the theme; nothing is kept but the activity.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;

import com.evrelix.miui.R;

/**
 * The launch screen's splash: the activity starts in a splash theme, and install() switches it to
 * the theme its postSplashScreenTheme names before any view is made. Without that attribute the
 * theme stays as it is.
 */
public class SplashScreenCompat {

    public final Activity activity;

    public SplashScreenCompat(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        TypedValue value = new TypedValue();
        // References are resolved. A resourceId of 0 means the attribute is not a resource, so the
        // theme is kept.
        if (activity.getTheme().resolveAttribute(R.attr.postSplashScreenTheme, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
