/*
 * Records the app's resumed activity in a static field from activity lifecycle callbacks. Only
 * resume and pause do anything; the other callbacks are empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity of the app that is in front, null while none is resumed.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it can be read anywhere in the app once the callbacks are registered.
     */
    public static Activity resumed;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity it holds can clear it: if A's pause arrives after B has resumed, B
        // stays recorded.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
