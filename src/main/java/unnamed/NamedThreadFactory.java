/*
 * Creates threads through the platform default factory, wrapping each task so the new thread first
 * sets its own process priority and, when one is given, its StrictMode policy, then runs the task.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A {@link ThreadFactory} that names its threads with a prefix and a running number.
 */
public final class NamedThreadFactory implements ThreadFactory {

    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicLong threadCount = new AtomicLong();
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = name;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public final Thread newThread(Runnable runnable) {
        final Runnable task = runnable;
        // Both settings act on the calling thread, so they must run inside the new thread;
        // applying them here would change the thread that called newThread.
        runnable = () -> {
            android.os.Process.setThreadPriority(priority);
            if (threadPolicy != null) {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            task.run();
        };

        final Thread thread = defaultFactory.newThread(runnable);

        // The atomic counter keeps numbers distinct under concurrent calls and starts at 0, so a
        // prefix "io" gives "io Thread #0", then "#1"; Locale.ROOT keeps the digits ASCII.
        thread.setName(namePrefix + " Thread #" + String.format(Locale.ROOT, "%d", threadCount.getAndIncrement()));

        return thread;
    }
}
