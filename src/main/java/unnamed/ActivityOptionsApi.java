package unnamed;

import android.app.ActivityOptions;

/**
 * Options for sending a notification's content intent from the panel (a background window): from
 * Android 14 the sender must allow the PendingIntent to start its activity from the background.
 */
public final class ActivityOptionsApi {
    /** ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOW_ALWAYS (API 36, not in the API 35 jar). */
    public static final int MODE_ALLOW_ALWAYS = 3;

    private ActivityOptionsApi() {
    }

    public static ActivityOptions configureForApi34(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static ActivityOptions configureForApi36(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(MODE_ALLOW_ALWAYS);
    }
}
