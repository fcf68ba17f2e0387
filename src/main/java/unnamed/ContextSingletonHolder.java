/*
 * Builds one shared AppComponent lazily on first request and returns it on every later call.
 * Creation and reads hold the holder's monitor, so concurrent first calls build it only once.
 */
package unnamed;

import android.content.Context;

public final class ContextSingletonHolder {

    public static final ContextSingletonHolder instance;
    public AppComponent value;

    static {
        ContextSingletonHolder singletonHolder = new ContextSingletonHolder();
        singletonHolder.value = null;
        instance = singletonHolder;
    }

    public static AppComponent getInstance(Context context) {
        ContextSingletonHolder singletonHolder = instance;
        synchronized (singletonHolder) {
            if (singletonHolder.value == null) {
                // Uses the application context so the component does not keep the caller's
                // context; if that is null, the given context is used instead.
                Context context2 = context.getApplicationContext();
                if (context2 == null) {
                    context2 = context;
                }
                singletonHolder.value = new AppComponent(context2);
            }
            return singletonHolder.value;
        }
    }
}
