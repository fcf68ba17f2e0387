/*
 * Worker component that owns a session scheduler, a timer and a pending-task monitor, each built
 * with this controller, and starts out active.
 */
package unnamed;

import android.os.Looper;

public final class MeasurementController extends WorkerComponent {
   public LooperHandler handler;
   public boolean active = true;
   public final TaskMonitor pendingTasks = new TaskMonitor(this);
   public final SessionScheduler scheduler;
   public final ThemeManager timer;

   public MeasurementController(AnalyticsHost host) {
      super(host);
      this.scheduler = new SessionScheduler(this);
      this.timer = new ThemeManager(15, this);
   }

   @Override
   public final boolean isRestricted() {
      return false;
   }

   /**
    * Must run on the worker thread; the main-looper handler is created on the first call and
    * reused afterwards.
    */
   public final void ensureHandler() {
      this.checkOnWorkerThread();
      if (this.handler == null) {
         this.handler = new LooperHandler(Looper.getMainLooper(), 2);
      }

   }
}
