/*
 * Lazily creates one AppResources per process and returns that same instance to every caller,
 * using the singleton itself as the lock.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundSingleton {

    public static final ContextBoundSingleton INSTANCE;

    public AppResources cached;

    public ContextBoundSingleton() {
    }

    static {
        ContextBoundSingleton singleton = new ContextBoundSingleton();
        singleton.cached = null;
        INSTANCE = singleton;
    }

    public static AppResources getInstance(Context appContext) {

        AppResources result;
        // Holding the INSTANCE monitor means concurrent first calls create only one AppResources.
        synchronized (INSTANCE) {
            result = INSTANCE.cached;
            if (result == null) {
                // Prefers the application context so the cached instance is tied to it rather than
                // to the caller's context; the given context is used only when that returns null.
                Context applicationContext = appContext.getApplicationContext();
                Context ctx =
                    applicationContext != null ? applicationContext : appContext;

                result = new AppResources(ctx);
                INSTANCE.cached = result;
            }
        }

        return result;
    }
}
