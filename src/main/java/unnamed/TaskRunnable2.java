/*
 * Runnable whose kind code picks one of many small jobs run against target, which each case casts
 * to the type it expects. The jobs cover UI work, connection and billing callbacks, an analytics
 * event database and upload pipeline, future timeout handling, and rethrowing or logging failures
 * of finished futures. The extra constructors fix the kind: 14 with no target, 16 with a
 * dispatcher, 20 with a controller and 10 with a payload. A target of the wrong type for its kind
 * fails with a ClassCastException when run.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.TaskerActivity;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable2 implements Runnable {
   /**
    * Selects the case in run; codes not listed, such as anything above 26, reach the default
    * trigger registration branch.
    */
   public final int kind;
   /**
    * Not final because case 14 clears it, so the timeout job acts only once.
    */
   public Object target;

   public TaskRunnable2(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public TaskRunnable2() {
      // Target stays null here, and while it is null, run does nothing for kind 14.
      this.kind = 14;
   }

   public TaskRunnable2(UploadDispatcher dispatcher, boolean unused) {
      this.kind = 16;
      this.target = dispatcher;
   }

   public TaskRunnable2(UploadController controller, InitMarker marker) {
      this.kind = 20;
      this.target = controller;
   }

   public TaskRunnable2(TaskOwner owner, TaskPayload payload) {
      this.kind = 10;
      this.target = payload;
   }

   @Override
   public final void run() {
      switch (this.kind) {
      // Shows the copied message as a snackbar on the activity's root coordinator view.
      case 0: {
         TaskerActivity activity = (TaskerActivity) this.target;
         AppUtils.showSnackbar(activity.findViewById(R.id.root_coord), activity.getString(R.string.copied), -1, activity);
         break;
      }
      case 1: {
         // The view in field l.p is clicked, then jumpDrawablesToCurrentState makes its state
         // drawables skip their transition animation.
         View view = ((TextInputLayout) this.target).l.p;
         view.performClick();
         view.jumpDrawablesToCurrentState();
         break;
      }
      case 2:
         ((Toolbar) this.target).u();
         break;
      case 3: {
         PanelMenuHost menuHost = (PanelMenuHost) this.target;
         Window.Callback callback = menuHost.windowCallback;
         Menu menu = menuHost.getMenu();
         BatchedMenu batchedMenu;
         // Updates are suspended only when the menu is a BatchedMenu; the finally block resumes
         // them even if a callback throws.
         if (menu instanceof BatchedMenu) {
            batchedMenu = (BatchedMenu) menu;
         } else {
            batchedMenu = null;
         }

         if (batchedMenu != null) {
            batchedMenu.suspendUpdates();
         }

         try {
            menu.clear();
            // If the callback declines to create panel 0, prepare is not called; if either step
            // returns false, the menu is cleared again so no partly built items stay.
            if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
               menu.clear();
            }
            // The break inside try still runs the finally block before leaving the switch.
            break;
         } finally {
            if (batchedMenu != null) {
               batchedMenu.resumeUpdates();
            }
         }
      }
      case 4:
         ((PrimaryStateHolder) this.target).applyState(0);
         break;
      case 5:
         ((SecondaryStateHolder) this.target).applyState(0);
         break;
      case 6: {
         PagerView pager = (PagerView) this.target;
         pager.setScrollState(0);
         pager.populate();
         break;
      }
      case 7:
         ((ClientConnection) this.target).resumeConnection();
         break;
      case 8: {
         // The target is a DispatchWrapper whose own target is the ClientConnection; the
         // disconnect message names the client's runtime class.
         ApiClient client = ((ClientConnection) ((DispatchWrapper) this.target).target).client;
         String className = client.getClass().getName();
         client.disconnect(className.concat(" disconnecting because it was signed out."));
         break;
      }
      case 9:
         ((ServiceHost) this.target).callbacks.deliverResult(new SignInResult(4, null, null));
         break;
      case 10:
         throw null;
      case 11: {
         EventDatabase eventDatabase = (EventDatabase) this.target;

         // The update has no where clause, so elapsed_time is reset on every raw_events row.
         try {
            SQLiteDatabase database = eventDatabase.getDatabase(); // Получаю SQLiteDatabase
            ContentValues values = new ContentValues(); // Создаю ContentValues
            values.put("elapsed_time", 0L); // Пишу 0 в elapsed_time
            database.update("raw_events", values, null, null); // Обновляю raw_events
         } catch (SQLiteException exception) { // При неудачной попытке пишу в лог
            // A database failure is logged and swallowed, so the runnable still returns normally.
            AnalyticsHost host = (AnalyticsHost) eventDatabase.host;
            AnalyticsLogger logger = host.logger;
            AnalyticsHost.ensureComponent(logger);
            logger.error.logValue(exception, "Failed to remove elapsed times from raw events table");
         }

         return;
      }
      case 12: {
         ThemeManager manager = (ThemeManager) this.target;
         try {
            ((BillingConnection) manager.target).connectionListener.onBillingServiceDisconnected();
         } catch (Throwable exception) {
            BillingLogger.warn("BillingClient", "Exception calling onBillingServiceDisconnected.", exception);
         }
         return;
      }
      case 13: {
         BillingCall call = (BillingCall) this.target;
         BillingConnection client = call.client;
         // The connection state is reset before the call completes, and the response is logged
         // with code 24 and the call's type.
         client.setState(0);
         BillingResponse response = BillingEvent.SERVICE_DISCONNECTED;
         int callType = call.callType;
         client.logResponse(24, callType, response);
         call.complete(response);
         break;
      }
      // Handles a timed future: if its delegate is done, the outcome is carried over; otherwise
      // the future fails with a timeout and the delegate is cancelled.
      case 14: {
         TimedFuture future = (TimedFuture) this.target;
         if (future != null) {
            DelegateFuture delegate = future.delegate;
            if (delegate != null) {
               // Clearing target first makes any later run of this same runnable do nothing.
               this.target = null;
               if (delegate.isDone()) {
                  Object value = future.value;
                  // Only a future with no value yet takes the delegate's outcome.
                  if (value == null) {
                     if (delegate.isDone()) {
                        Object result = TimedFuture.getFutureValue(delegate);
                        // The compare-and-set succeeds only while the value is still null, so a
                        // cancel or completion from another thread is not overwritten.
                        if (FutureCore.ATOMIC.casValue(future, null, result)) {
                           TimedFuture.complete(future);
                        }
                        return;
                     }

                     // Otherwise a SetFutureRunnable is stored as the pending value and added to
                     // the delegate as a listener run directly on completion.
                     SetFutureRunnable setFuture = new SetFutureRunnable(future, delegate);
                     if (FutureCore.ATOMIC.casValue(future, null, setFuture)) {
                        try {
                           delegate.addListener(setFuture, DirectExecutor.INSTANCE);
                           return;
                        } catch (Throwable throwable) {
                           FailureHolder failure;
                           try {
                              // If even the FailureHolder cannot be built, the shared fallback
                              // failure is stored instead.
                              failure = new FailureHolder(throwable);
                           } catch (Exception | Error error) {
                              failure = FailureHolder.FALLBACK;
                           }

                           // Replaces only the pending SetFutureRunnable, leaving any value
                           // another thread stored in the meantime.
                           FutureCore.ATOMIC.casValue(future, setFuture, failure);
                           return;
                        }
                     }

                     value = future.value;
                  }

                  // A future cancelled before the delegate finished passes the cancel on, keeping
                  // its interrupt flag.
                  if (value instanceof CancellationHolder) {
                     delegate.cancel(((CancellationHolder) value).wasInterrupted);
                  }
               } else {
                  try {
                     Delayed timer = future.timer;
                     // The timer is taken and cleared so it is not held after the timeout fires.
                     future.timer = null;
                     String message = "Timed out";
                     String fullMessage;
                     try {
                        if (timer != null) {
                           long delay = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                           // Lateness over 10 ms goes into the message; a delay of -25 ms gives 25
                           // and the text "Timed out (timeout delayed by 25 ms after scheduled
                           // time)".
                           if (delay > 10L) {
                              StringBuilder builder = new StringBuilder();
                              builder.append("Timed out");
                              builder.append(" (timeout delayed by ");
                              builder.append(delay);
                              builder.append(" ms after scheduled time)");
                              message = builder.toString();
                           }
                        }

                        StringBuilder messageBuilder = new StringBuilder();
                        messageBuilder.append(message);
                        messageBuilder.append(": ");
                        // The delegate's own description is appended after a colon.
                        messageBuilder.append(delegate.toString());
                        fullMessage = messageBuilder.toString();
                     } catch (Throwable throwable) {
                        // If building the text throws, the future still fails with the plain
                        // message before the error is rethrown.
                        FutureTimeoutException exception = new FutureTimeoutException(message);
                        FailureHolder failure = new FailureHolder(exception);
                        if (FutureCore.ATOMIC.casValue(future, null, failure)) {
                           TimedFuture.complete(future);
                        }
                        throw throwable;
                     }

                     FutureTimeoutException exception = new FutureTimeoutException(fullMessage);
                     FailureHolder failure = new FailureHolder(exception);
                     if (FutureCore.ATOMIC.casValue(future, null, failure)) {
                        TimedFuture.complete(future);
                     }
                  } finally {
                     // The delegate is cancelled with interruption whether or not the timeout
                     // failure was stored, and even if building it threw.
                     delegate.cancel(true);
                  }
               }
            }
         }
         break;
      }
      case 15: {
         CallbackHolder holder = (CallbackHolder) this.target;
         // The callback is read and called under the holder's lock, so code that takes the same
         // lock waits for it; a null callback means there is nothing to do.
         synchronized (holder.lock) {
            CompletionCallback callback = (CompletionCallback) holder.callback;
            if (callback != null) {
               callback.onComplete();
            }
         }
         break;
      }
      case 16:
         ((UploadController) ((UploadDispatcher) this.target).controller).processQueue();
         break;
      case 17: {
         ServiceClient client = ((ServiceConnectionCallbacks) this.target).client;
         Context context = ((AnalyticsHost) client.host).context;
         // Reports a disconnect to the client, with a component name built from the app context
         // and the measurement service class name.
         client.onServiceDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
         break;
      }
      case 18: {
         ServiceClient client = ((ServiceConnectionCallbacks) ((ConnectionRunnable) this.target).callbacks).client;
         WorkerThread worker = ((AnalyticsHost) client.host).worker;
         AnalyticsHost.ensureComponent(worker);
         // Nothing is done to the client here; a ServiceClientTask is posted to the analytics
         // worker thread instead.
         worker.post(new ServiceClientTask(client, 0));
         break;
      }
      case 19: {
         // Handles the app going to the background on the worker thread: it records the flag, may
         // update the session, asks the service for a request and may schedule a batch upload.
         BackgroundEvent event = (BackgroundEvent) this.target;
         MeasurementController controller = (MeasurementController) event.source.controller;
         controller.checkOnWorkerThread();
         AnalyticsHost host = (AnalyticsHost) controller.host;
         AnalyticsLogger logger = host.logger;
         Context context = host.context;
         AnalyticsHost.ensureComponent(logger);
         logger.info.log("Application going to the background");
         PersistedState state = host.persistedState;
         AnalyticsHost.ensureInitialized(state);
         state.backgrounded.set(true);
         controller.checkOnWorkerThread();
         controller.active = true;
         MeasurementConfig config = host.config;
         // Only when background handling is enabled is the session updated with the event's
         // elapsed realtime and its timeout cancelled.
         if (!config.isBackgroundHandlingDisabled()) {
            long elapsed = event.elapsedRealtime;
            SessionScheduler scheduler = controller.scheduler;
            scheduler.update(false, false, elapsed);
            scheduler.timeout.cancel();
         }

         long timestamp = event.timestampMillis;
         AnalyticsHost.ensureComponent(logger);
         logger.verbose.logValue(timestamp, "Application backgrounded at: timestamp_millis");
         TriggerCoordinator coordinator = host.triggerCoordinator;
         AnalyticsHost.ensureStarted(coordinator);
         coordinator.checkOnWorkerThread();
         AnalyticsHost coordinatorHost = (AnalyticsHost) coordinator.host;
         coordinator.checkInitialized();
         ServiceClient client = coordinatorHost.getServiceClient();
         client.checkOnWorkerThread();
         client.checkInitialized();
         // Старые версии удалённого сервиса запрос не получают
         sendRequest: {
            if (client.usesRemoteService()) {
               MeasurementUtils utils = ((AnalyticsHost) client.host).utils;
               AnalyticsHost.ensureInitialized(utils);
               // A reported version of 242599 skips the request; 242600 sends it.
               if (utils.getServiceVersion() < 242600) {
                  break sendRequest;
               }
            }

            ServiceClient requestClient = coordinatorHost.getServiceClient();
            requestClient.checkOnWorkerThread();
            requestClient.checkInitialized();
            ServiceRequest request = requestClient.createRequest(true);
            requestClient.enqueue(new ServiceRequestTask(requestClient, request, 1));
         }

         // Latency is 1000 ms when utils says this package should upload immediately; otherwise it
         // is the package's configured batch latency.
         if (config.getBoolean(null, FlagKeys.SGTM_BATCH_UPLOAD)) {
            MeasurementUtils utils = host.utils;
            AnalyticsHost.ensureInitialized(utils);
            long latency;
            if (utils.shouldUploadImmediately(context.getPackageName(), config.overrideValue)) {
               latency = 1000L;
            } else {
               latency = config.getLong(context.getPackageName(), FlagKeys.BATCH_UPLOAD_LATENCY);
            }

            AnalyticsHost.ensureComponent(logger);
            logger.debug.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
            AnalyticsHost.ensureNotNull(host.uploadScheduler);
            host.uploadScheduler.schedule(latency);
         }

         return;
      }
      case 20: {
         // Builds the upload pipeline in a fixed order on the worker thread, creating,
         // initialising and storing each component on the controller before the next.
         UploadController controller = (UploadController) this.target;
         controller.getWorker().checkOnWorkerThread();
         DispatchWrapper dispatchWrapper = new DispatchWrapper(controller);
         controller.dispatchWrapper = dispatchWrapper;
         EventDatabase database = new EventDatabase(controller);
         database.initialize();
         controller.eventDatabase = database;
         ConfigSource configSource = controller.configSource;
         MeasurementConfig config = controller.getConfig();
         Guard.checkNotNull(configSource);
         // The controller's config source is null-checked and then set on the shared config.
         config.configSource = configSource;
         UploadStateStore stateStore = new UploadStateStore(controller);
         stateStore.initialize();
         controller.stateStore = stateStore;
         EventProcessor processor = new EventProcessor(controller);
         processor.initialize();
         controller.eventProcessor = processor;
         UploadNetwork network = new UploadNetwork(controller, 1);
         network.initialize();
         controller.uploadNetwork = network;
         SessionTracker tracker = new SessionTracker(controller);
         tracker.initialize();
         controller.sessionTracker = tracker;
         UploadDispatcher dispatcher = new UploadDispatcher(controller);
         controller.uploadDispatcher = dispatcher;
         // A mismatch in the component counts is only logged; setup still marks the controller as
         // initialized.
         if (controller.componentsRegistered != controller.componentsInitialized) {
            controller.getLogger().error.logValues(controller.componentsRegistered, controller.componentsInitialized, "Not all upload components initialized");
         }

         controller.initialized.set(true);
         controller.getLogger().debug.log("UploadController is now fully initialized");
         controller.getWorker().checkOnWorkerThread();
         EventDatabase store = controller.eventDatabase;
         UploadController.ensureRegistered(store);
         store.prepare();
         EventDatabase triggerStore = controller.eventDatabase;
         UploadController.ensureRegistered(triggerStore);
         triggerStore.checkOnWorkerThread();
         triggerStore.checkInitialized();
         if (triggerStore.supportsTriggerUris()) {
            FlagKey maxAge = FlagKeys.TRIGGER_URI_MAX_AGE;
            // A max age of 0 turns the cleanup off.
            if (((Long) maxAge.get(null)).longValue() != 0L) {
               SQLiteDatabase sqLiteDatabase = triggerStore.getDatabase();
               AnalyticsHost host = (AnalyticsHost) triggerStore.host;
               host.clock.getClass();
               // Deletes rows more than the max age away from now in either direction; with now
               // 100000 and max age 5000, rows before 95000 or after 105000 go.
               int deleted = sqLiteDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
               if (deleted > 0) {
                  AnalyticsLogger logger = host.logger;
                  AnalyticsHost.ensureComponent(logger);
                  logger.debug.logValue(deleted, "Deleted stale trigger uris. rowsDeleted");
               }
            }
         }

         // The init timestamp is written only while it is still 0, so the first setup keeps its
         // time.
         if (controller.stateStore.initTimestamp.get() == 0L) {
            LongSetting initTimestamp = controller.stateStore.initTimestamp;
            controller.getClock().getClass();
            initTimestamp.set(System.currentTimeMillis());
         }

         // Queue processing starts only after every step above has run.
         controller.processQueue();
         break;
      }
      case 21: {
         // Unwraps the ExecutionException and throws its cause inside a RuntimeException on
         // whatever thread runs this.
         Throwable cause = ((ExecutionException) this.target).getCause();
         throw new RuntimeException(cause);
      }
      case 22: {
         ListenableFuture future = (ListenableFuture) this.target;

         try {
            // Only an ExecutionException is sent to the main thread; any other exception
            // propagates out of this run.
            FutureUtils.getDone(future);
         } catch (ExecutionException exception) {
            TaskRunnable2 rethrow = new TaskRunnable2(21, exception); // Крашит приложение
            Strings.getMainHandler().post(rethrow); // Вызывает вышестоящий case
         }
         break;
      }
      case 23: {
         ErrorReporter reporter = (ErrorReporter) this.target;

         try {
            FutureUtils.getDone(reporter);
         } catch (Exception exception) {
            Log.w("PhFlagUpdateRegistry", "Failed to register flag update listener which may lead to stale flags.", exception);
         }
         break;
      }
      case 24:
         // A true flag ends the process: killProcess on its own pid, then System.exit(0) if that
         // call returns.
         if ((Boolean) ((ScheduledRefresher) this.target).dispatcher.get()) {
            Log.i("PhenotypeProcessReaper", "Killing process to refresh experiment configuration");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
         }
         break;
      case 25: {
         StorageInfoFuture storageInfo = (StorageInfoFuture) this.target;
         try {
            FutureUtils.getDone(storageInfo);
         } catch (Exception exception) {
            // Level 3 is debug, so the message and stack trace are skipped when the tag is not
            // loggable at that level.
            if (Log.isLoggable("StorageInfoHandler", 3)) {
               Log.d("StorageInfoHandler", "Failed to get storage info from GMS", exception);
            }
         }
         break;
      }
      case 26: {
         AnalyticsHost host = (AnalyticsHost) ((ControlBroadcastReceiver) this.target).target;
         AnalyticsHost.ensureNotNull(host.uploadScheduler);
         // Schedules an upload after the delay read from the UPLOAD_DELAY flag.
         host.uploadScheduler.schedule((Long) FlagKeys.UPLOAD_DELAY.get(null));
         break;
      }
      default: {
         // Any kind not listed above expects an AnalyticsHost target: an eligible app has any
         // pending job cancelled and registration started on a new thread, and otherwise a warning
         // is logged.
         AnalyticsHost host = (AnalyticsHost) this.target;
         MeasurementUtils utils = host.utils;
         TriggerCoordinator coordinator = host.triggerCoordinator;
         AnalyticsHost.ensureInitialized(utils);

         utils.checkOnWorkerThread();
         // Eligibility must be exactly 1; any other value, including 0, leads to the warning.
         if (utils.getTriggerEligibility() == 1L) {
            AnalyticsHost.ensureStarted(coordinator);
            coordinator.checkOnWorkerThread();
            ScheduledJob pendingJob = coordinator.pendingJob;
            if (pendingJob != null) {
               pendingJob.cancel();
            }
            AnalyticsHost.ensureStarted(coordinator);
            TriggerRegistrationTask task = new TriggerRegistrationTask(coordinator, 3);
            // A plain new Thread is used, so registration runs off the worker thread.
            new Thread(task).start();
         } else {
            AnalyticsLogger logger = host.logger;
            AnalyticsHost.ensureComponent(logger);
            logger.warn.log("registerTrigger called but app not eligible");
         }
         break;
      }
      }

   }
}
