/*
 * Caches a configuration container read from a storage file on an executor. getInstance keeps one
 * store per file name. getOrStartTask starts a read task, or reuses the current one unless it
 * failed. loadConfig returns a finished result directly, or blocks up to five seconds for it and
 * returns null on failure. saveConfig writes on the executor and then runs a continuation with the
 * same value.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ConfigStore {
    public static final DirectExecutor lock = new DirectExecutor();
    /**
     * Stores keyed by config file name, guarded by the ConfigStore class lock.
     */
    public static final HashMap instances = new HashMap();
    public final Executor executor;
    public final ConfigFile config;
    /**
     * The latest read task: null until the first read, and guarded by this.
     */
    public Task task;

    public ConfigStore(Executor executor, ConfigFile configFile) {
        this.executor = executor;
        this.config = configFile;
        this.task = null;
    }

    public static Object awaitTask(AbstractTask task) throws InterruptedException, ExecutionException, TimeoutException {
        AwaitListener listener = new AwaitListener(9);
        DirectExecutor executor = lock;
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, listener);
        task.addOnCanceledListener(executor, listener);

        // Waits at most five seconds. A false return means the task has not finished, which yields
        // TimeoutException.
        if (((CountDownLatch) listener.latch).await(5, TimeUnit.SECONDS)) {
            // A canceled or failed task arrives here with isSuccessful false and is wrapped in
            // ExecutionException.
            if (task.isSuccessful()) {
                return task.getResult();
            }
            throw new ExecutionException(task.getException());
        }
        throw new TimeoutException("Task await timed out.");
    }

    public static synchronized ConfigStore getInstance(Executor executor, ConfigFile configFile) {
        ConfigStore configStore;
        synchronized (ConfigStore.class) {
            String fileName = configFile.fileName;
            // The first caller for a file name chooses the executor. Later calls with that name
            // get the same store, and their executor and file are ignored.
            if (!instances.containsKey(fileName)) {
                HashMap map = instances;
                ConfigStore configStore2 = new ConfigStore(executor, configFile);
                map.put(fileName, configStore2);
            }
            configStore = (ConfigStore) instances.get(fileName);
        }
        return configStore;
    }

    public final synchronized AbstractTask getOrStartTask() {
        Task task = this.task;
        // A running or successful task is reused. Only a missing or failed task starts a new read,
        // so a failed read is retried on the next call.
        if (task == null || (task.isComplete() && !this.task.isSuccessful())) {
            Executor executor = this.executor;
            ConfigFile configFile = this.config;
            configFile.getClass();
            this.task = TaskUtils.call(executor, new ConfigReadCallable(0, configFile));
        }
        return this.task;
    }

    public final ConfigContainer loadConfig() {
        // Fast path under the lock: a result that already succeeded is returned without waiting.
        synchronized (this) {
            Task task = this.task;
            if (task != null && task.isSuccessful()) {
                return (ConfigContainer) this.task.getResult();
            }
        }

        try {
            // The lock is released before blocking, so other callers can start or observe the task
            // while this one waits.
            return (ConfigContainer) awaitTask(getOrStartTask());
        } catch (InterruptedException | ExecutionException | TimeoutException exception) {
            // Failures and timeouts are logged at debug level and returned as null, so callers
            // must handle a null container.
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", exception);
            return null;
        }
    }

    public final Task saveConfig(ConfigContainer value) {
        // The write runs on the executor. The continuation runs only if the write succeeds, and it
        // receives the same value.
        return TaskUtils.call(this.executor, new ConfigWriteCallable(0, this, value)).onSuccessTask(this.executor, new ConfigWriteContinuation(1, this, value));
    }
}
