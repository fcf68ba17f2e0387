/*
 * Runs one retry attempt. All shared state (guard, store, context and scheduler) comes from the
 * RetryCoordinator. The fields are copied to locals first, and onFinished is the last step on
 * every exit path.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

/**
 * 先在 guard 中运行 store 的任务；若网络已连接，则立即执行本次尝试，否则在 guard 中提交无网络时的任务。
 * 出现 SyncException 时安排下一次尝试。无论结果如何，最后都会运行 onFinished。
 */
public final class NetworkRetryTask implements Runnable {

    public final TaskFactory callback;
    public final int attempt;
    public final RetryCoordinator holder;
    public final Runnable onFinished;

    public NetworkRetryTask(RetryCoordinator holder, TaskFactory taskFactory, int i, Runnable onFinished) {
        this.holder = holder;
        callback = taskFactory;
        attempt = i;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {

        final TaskFactory callback = this.callback;
        final int attempt = this.attempt;
        final Runnable onFinished = this.onFinished;

        final RetryCoordinator coordinator = holder;
        Object obj = coordinator.guard;
        LocalStore guard = (LocalStore) obj;
        try {
            LocalStore store = (LocalStore) coordinator.store;
            // Fails with NullPointerException before any transaction starts if the coordinator has
            // no store.
            Objects.requireNonNull(store);
            guard.runInTransaction(new StoreTask(store, 1));

            ConnectivityManager connectivityManager = (ConnectivityManager) ((Context) coordinator.context).getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, so it takes the offline branch
            // just like a disconnected one.
            if (networkInfo != null && networkInfo.isConnected()) {
                // A SyncException from this call, or from either transaction, is caught below and
                // reschedules with attempt + 1 and false.
                coordinator.runAttempt(callback, attempt);
            } else {
                // 没有网络
                guard.runInTransaction(new NoNetworkTask(coordinator, callback, attempt));
            }
        } catch (SyncException e) {
            ((BlacklistAdapter) coordinator.scheduler).schedule(callback, attempt + 1, false);
        } finally {
            // Runs after success, after the SyncException reschedule, and also before any other
            // exception propagates.
            onFinished.run();
        }
    }
}
