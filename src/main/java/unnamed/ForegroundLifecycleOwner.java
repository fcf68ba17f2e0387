/*
 * Tracks resumed activities for a single shared lifecycle owner and exposes its EventRegistry as
 * the lifecycle.
 */
package unnamed;

import android.os.Handler;

public final class ForegroundLifecycleOwner implements LifecycleProvider {
    public static final ForegroundLifecycleOwner INSTANCE = new ForegroundLifecycleOwner();
    public int state;
    public int resumedCount;
    public Handler handler;
    public boolean firstResume = true;
    public boolean delayEnabled = true;
    public final EventRegistry registry = new EventRegistry(this);
    public final IndexedTask delayedRunnable = new IndexedTask(24, this);
    public final ForegroundLifecycleObserver lifecycleObserver = new ForegroundLifecycleObserver(21, this);

    /**
     * On the first resumed activity, dispatches ON_RESUME once; afterwards cancels the pending delayed callback.
     */
    public final void activityResumed() {
        // Only the step from 0 to 1 does anything; a second concurrent resume (count 2) is
        // ignored, and nothing here decrements the count.
        if (++resumedCount == 1) {
            if (firstResume) {
                registry.handleEvent(LifecycleEvent.ON_RESUME);
                firstResume = false;
                return;
            }
            // handler must be assigned before a later 0-to-1 step reaches this line.
            Handler handler = this.handler;
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public final LifecycleHandle getLifecycle() {
        return registry;
    }
}
