/*
 * Static helpers that set the background activity start mode on the given ActivityOptions and
 * return the same object, ready for sending a PendingIntent. The caller chooses which method fits
 * the running platform.
 */
package unnamed;

import android.app.ActivityOptions;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Options for sending the app's PendingIntents of activities while the app is in the background
 * (from the panel or a tile): from Android 14 the sender must allow the activity start itself.
 */
public final class PendingIntentOptions {

    /** ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOW_ALWAYS (Android 16). */
    public static final int MODE_ALLOW_ALWAYS = 3;

    /**
     * The private constructor prevents instances; the class holds only static methods.
     */
    private PendingIntentOptions() {
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    public static ActivityOptions forApi34(ActivityOptions options) {
        // Mutates the given options rather than copying them, so the returned object is the
        // argument itself.
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        return options;
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    public static ActivityOptions forApi36(ActivityOptions options) {
        // The same setter as forApi34, but with the numeric always-allow mode.
        options.setPendingIntentBackgroundActivityStartMode(MODE_ALLOW_ALWAYS);
        return options;
    }
}
