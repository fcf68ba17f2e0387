/*
 * The answer is whether the static ConnectivityRegistry.service is set, not a query of the
 * system's running services.
 */
package unnamed;

import android.content.Context;

/**
 * Whether a host of the panel service (the accessibility or the foreground service) is alive in
 * this process.
 */
public final class ServiceUtil {

    private ServiceUtil() {
    }

    public static boolean isServiceRunning(Context context) {
        return ConnectivityRegistry.service != null;
    }
}
