/*
 * Holds a lock object and a volatile Handler slot, and offers createAsyncHandler. That method
 * builds a Handler whose messages are asynchronous: through AsyncHandlerFactory on API 28 and
 * later, otherwise by reflection on Handler's (Looper, Callback, boolean) constructor.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class ExecutorHandlerBase extends ResourceHelper {
    public volatile Handler mHandler;
    public final Object mHandlerLock;

    public ExecutorHandlerBase() {
        Executors.newFixedThreadPool(4, new PoolThreadFactory());
        this.mHandlerLock = new Object();
    }

    public static Handler createAsyncHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerFactory.create(looper);
        }
        // Before API 28 the async constructor is hidden, so reach it via reflection.
        try {
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (IllegalAccessException unused2) {
            return new Handler(looper);
        } catch (InvocationTargetException unused3) {
            return new Handler(looper);
        } catch (InstantiationException unused4) {
            return new Handler(looper);
        }
    }
}
