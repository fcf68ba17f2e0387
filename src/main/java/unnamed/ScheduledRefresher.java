/*
 * Schedules a one-shot refresh on the executor obtained from the provider. A process-wide static
 * flag is checked and set under the class lock, so repeated or concurrent start calls schedule it
 * at most once.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Startable} which schedules a task to run once, {@link #delayMinutes} minutes after the
 * first call to {@link #start()} in this process.
 */
public final class ScheduledRefresher implements Startable {
  public final Supplier provider;

  public final ConverterHolder dispatcher;
  public final int delayMinutes;

  public static boolean started = false;

  public ScheduledRefresher(Supplier provider) {
    dispatcher = ConverterHolder.DEFAULT;
    this.provider = provider;
    // Always evaluates to 10, the larger of the two constants.
    this.delayMinutes = Math.max(/* min delay= */ 5, /* refreshMinutes= */ 10);
  }

  @Override
  public void start() {
    synchronized (ScheduledRefresher.class) {
      if (started) {
        return;
      }
      TaskRunnable2 refreshTask = new TaskRunnable2(/* in= */ 24, this);
      long delayInMinutes = delayMinutes;
      TimeUnit unit = TimeUnit.MINUTES;
      DelegatingScheduledExecutor executorService = (DelegatingScheduledExecutor) provider.get();

      ScheduledTaskRunnable task =
              new ScheduledTaskRunnable(
                      this,
                      refreshTask,
                      executorService,
                      delayInMinutes);

      // The ScheduledTaskRunnable is adapted to a Callable returning null so it can run inside a
      // CallableFutureTask.
      CallableFutureTask futureTask = new CallableFutureTask(Executors.callable(task, null));

      ScheduledFuture<?> scheduled = executorService.delegate.schedule(futureTask, delayInMinutes, unit);

      ScheduledFutureWrapper wrapper = new ScheduledFutureWrapper(futureTask, scheduled);

      wrapper.addListener(new TaskRunnable2(/* in= */ 22, wrapper), DirectExecutor.INSTANCE);
      // Set only after scheduling returns, so if schedule throws, the flag stays false and a later
      // start tries again.
      started = true;
    }
  }

}
