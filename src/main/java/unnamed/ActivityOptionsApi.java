/*
 * Wraps two PendingIntentOptions calls under names tied to API levels. Each returns whatever the
 * wrapped method returns for the options passed in.
 */
package unnamed;

import android.app.ActivityOptions;

/**
 * Options for sending a notification's content intent from the panel (a background window): the
 * name NotificationView uses for PendingIntentOptions, which does the work.
 */
public final class ActivityOptionsApi {

    private ActivityOptionsApi() {
    }

    public static ActivityOptions configureForApi34(ActivityOptions options) {
        return PendingIntentOptions.forApi34(options);
    }

    public static ActivityOptions configureForApi36(ActivityOptions options) {
        return PendingIntentOptions.forApi36(options);
    }
}
