/*
 * Holds a success flag and two untyped slots whose meaning depends on how the object was made. The
 * failure factories store a message and an optional exception. getInstance caches one process-wide
 * object holding the application context and the audio manager. withExecuteParams wraps this
 * result around its extra slot as a parameter array. addListener and notifyListeners lock on
 * payload and keep a queue of completion listeners in extra, with success marking that a notifier
 * is draining it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

public class TaskResult {
    public static TaskResult instance;
    public boolean success;
    public Object payload;
    public Object extra;

    /**
     * A successful result with no message and no cause.
     */
    public static final TaskResult EMPTY = new TaskResult(true, null, null);

    public TaskResult(boolean success, String message, Exception ex) {
        this.success = success;
        this.payload = message;
        this.extra = ex;
    }

    public static TaskResult success() {
        TaskResult r = new TaskResult();
        r.success = true;
        return r;
    }

    public static TaskResult getInstance(Context context) {
        Context ctx;
        // Created only on the first call, and later calls ignore their context. The application
        // context is stored, not the one passed in.
        if(instance == null) {
            ctx = context.getApplicationContext();
            instance = new TaskResult();
            instance.success = false;
            instance.payload = ctx;
            instance.extra = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }

    public static TaskResult failure(String message) {
        return new TaskResult(false, message, null);
    }

    public static TaskResult failureWithCause(String message, Exception cause) {
        return new TaskResult(false, message, cause);
    }

    public TaskResult withExecuteParams() {
        Checks.require("execute parameter required", payload != null);
        Object[] params = (Object[])this.extra;
        boolean success = this.success;
        TaskResult result = new TaskResult();
        result.extra = this;
        result.payload = params;
        // Succeeds only if this result did and the parameter array is non-null. The new result
        // keeps this object in its extra slot.
        result.success = params != null && success;
        return result;
    }

    public String getMessage() {
        return (String)this.payload;
    }

    public void addListener(CompletionListener listener) {
        // payload is the monitor, so it must be non-null here. The queue is created on first use.
        synchronized(payload) {
            if ((ArrayDeque<CompletionListener>)this.extra == null)
                this.extra = new ArrayDeque<CompletionListener>();
            ((ArrayDeque<CompletionListener>)this.extra).add(listener);
        }
    }

    public void notifyListeners(Task task) {
        synchronized(payload) {
            // Returns at once when there is no queue or another call is already draining (success
            // true). Otherwise this call claims the drain by setting success.
            if ((ArrayDeque<CompletionListener>)this.extra == null || this.success)
                return;
            this.success = true;
        }
        while (true) {
            CompletionListener listener;
            synchronized(payload) {
                // Each listener is polled under the lock but run outside it, so listeners added
                // during the drain run in this same loop. success is reset only once the queue is
                // seen empty.
                listener = (CompletionListener)((ArrayDeque<CompletionListener>)this.extra).poll();
                if (listener == null) {
                    this.success = false;
                    break;
                }
            }
            listener.onComplete(task);
        }
    }

    public TaskResult() {}
}
