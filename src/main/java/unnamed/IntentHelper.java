/*
 * Static null check for a PendingIntent: returns it unchanged, or throws NullPointerException with
 * the message pendingIntent.
 */
package unnamed;

import android.app.PendingIntent;

import java.util.Objects;

/**
 * Checks on the PendingIntents the app is handed before it sends them.
 */
public final class IntentHelper {

    /**
     * The private constructor leaves only static use.
     */
    private IntentHelper() {
    }

    /** The resolution PendingIntent of a Status must be there before it is sent. */
    public static PendingIntent requireMutable(PendingIntent pendingIntent) {
        return Objects.requireNonNull(pendingIntent, "pendingIntent");
    }
}
