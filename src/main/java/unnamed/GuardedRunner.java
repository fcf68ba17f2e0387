/*
 * Guards a cancellation so that its callbacks run once, outside the object's lock, while
 * cancelInProgress shows other threads that the run is still going.
 */
package unnamed;

public final class GuardedRunner {
    public boolean canceled;
    public CancelCallbacks callbacks;
    public boolean cancelInProgress;

    // Runs the callbacks at most once; waiters are notified when the run is over.
    public final void cancel() {
        CancelCallbacks callbacks;
        synchronized (this) {
            if (canceled) {
                return;
            }
            // canceled is set under the lock, so a second cancel returns at once, even while the
            // first is still running the callbacks.
            canceled = true;
            cancelInProgress = true;
            callbacks = this.callbacks;
        }
        if (callbacks != null) {
            try {
                Runnable directAction = (Runnable) callbacks.directAction;
                CancelableTask task = (CancelableTask) callbacks.task;
                Runnable fallback = (Runnable) callbacks.fallback;
                // directAction takes priority when present; otherwise the task is cancelled first
                // and the fallback runs after it.
                if (directAction == null) {
                    task.cancel();
                    fallback.run();
                } else {
                    directAction.run();
                }
            } catch (Throwable e) {
                // A throwing callback still clears cancelInProgress and wakes waiters before the
                // exception propagates.
                synchronized (this) {
                    cancelInProgress = false;
                    notifyAll();
                }
                throw e;
            }
        }
        synchronized (this) {
            cancelInProgress = false;
            notifyAll();
        }
    }
}
