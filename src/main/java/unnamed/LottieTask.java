/*
 * Holds the single outcome of a load, either a value or an exception, and hands it to success or
 * failure listeners. The callable runs at once on the calling thread or on the shared executor,
 * and either way its outcome goes through setResult. That method keeps only the first result and
 * notifies on the main thread, directly or by posting to the main handler. Listeners added after
 * the result exists are called at once and still stored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class LottieTask {
    /**
     * Set in the static block: an InlineExecutor when the testing system property is "true",
     * otherwise a cached thread pool.
     */
    public static Executor executor;
    public final LinkedHashSet successListeners = new LinkedHashSet(1);
    public final LinkedHashSet failureListeners = new LinkedHashSet(1);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile LoadResult result = null;

    public LottieTask(Callable callable, boolean runNow) {
        if (runNow) {
            try {
                // A throwing callable becomes a failed LoadResult, so the error reaches failure
                // listeners instead of escaping the constructor.
                setResult((LoadResult) callable.call());
            } catch (Throwable th) {
                setResult(new LoadResult(th));
            }
        } else {
            Executor executor = LottieTask.executor;
            ResultLoader loader = new ResultLoader(callable);
            // The owner is set before execute so the loader has it when it runs.
            loader.owner = this;
            executor.execute(loader);
        }
    }

    public final synchronized void addFailureListener(ResultListener listener) {
        Throwable th;
        LoadResult current = this.result;
        // A listener added after a failure is called here at once, then stored like any other.
        if (current != null && (th = current.exception) != null) {
            listener.onResult(th);
        }
        this.failureListeners.add(listener);
    }

    public final synchronized void addSuccessListener(ResultListener listener) {
        CacheValue value;
        LoadResult current = this.result;
        if (current != null && (value = current.value) != null) {
            listener.onResult(value);
        }
        this.successListeners.add(listener);
    }

    public final synchronized void notifyFailureListeners(Throwable th) {
        ArrayList arrayList;
        // Looping over a copy lets a listener change the listener sets during its callback without
        // breaking the loop.
        arrayList = new ArrayList(this.failureListeners);
        if (arrayList.isEmpty()) {
            ErrorLog.report("Lottie encountered an error but no failure listener was added:", th);
        } else {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ResultListener) arrayList.get(i)).onResult(th);
            }
        }
    }

    public final void notifyListeners() {
        LoadResult current = this.result;
        if (current == null) {
            return;
        }
        CacheValue value = current.value;
        // A non-null value means success; otherwise the result's exception goes to the failure
        // listeners.
        if (value != null) {
            synchronized (this) {
                ArrayList arrayList = new ArrayList(this.successListeners);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((ResultListener) arrayList.get(i)).onResult(value);
                }
            }
            return;
        }
        notifyFailureListeners(current.exception);
    }

    public final synchronized void removeListener(WeakViewResultListener weakViewResultListener) {
        this.failureListeners.remove(weakViewResultListener);
    }

    public final void setResult(LoadResult newResult) {
        // Only the first result is kept; a later call logs a debug message and notifies no one.
        if (this.result == null) {
            this.result = newResult;
            // Listeners are notified inline on the main looper; from any other thread a LoginTask
            // holding this task is posted to the main handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyListeners();
            } else {
                this.mainHandler.post(new LoginTask(19, this));
            }
        } else {
            DebugLog.report("A task may only be set once.");
        }
    }

    public LottieTask(CacheValue cacheValue) {
        setResult(new LoadResult(cacheValue));
    }

    static {
        if ("true".equals(System.getProperty("lottie.testing.directExecutor"))) {
            executor = new InlineExecutor();
        } else {
            executor = Executors.newCachedThreadPool(new WorkerThreadFactory());
        }
    }
}
