/*
 * Adapts completion events from two async APIs to the holders of their results. The constructor
 * decides what each field holds. invoke settles a CallbackToFutureAdapter completer when a Kotlin
 * Deferred finishes. onComplete settles a shared TaskCompletionSource when a Play Services task
 * finishes. Each method casts the fields to the types its own constructor stores, so calling the
 * other method throws a ClassCastException.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

/**
 * Completion handler by kind: 0 passes a finished Deferred on to a future's completer; 2 passes
 * the first of two raced tasks to finish on to their shared completion source.
 */
public final class CompletionListener implements OnCompleteListener, Function1<Throwable, Unit> {

    public final int kind;
    public final Object target;
    public final Object source;
    public final Object extra;

    /**
     * Kind 0: target is the completer and source is the Deferred being watched.
     */
    public CompletionListener(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.extra = null;
    }

    /**
     * Raced tasks: the shared completion source, a flag that the first cancelled task flips, and
     * the token source to cancel once both are cancelled.
     */
    public CompletionListener(TaskCompletionSource source, AtomicBoolean started, CancellationTokenSource tokens, int kind) {
        this.kind = kind;
        this.target = source;
        this.source = started;
        this.extra = tokens;
    }

    @Override
    public Unit invoke(Throwable cause) {
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) target;
        // A null cause means the Deferred completed normally, so getCompleted returns its value
        // without suspending.
        if (cause == null) {
            completer.set(((Deferred) source).getCompleted());
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onComplete(Task task) {
        TaskCompletionSource result = (TaskCompletionSource) target;
        // trySet is used rather than set, so a second task finishing does nothing instead of
        // throwing an IllegalStateException.
        if (task.isSuccessful()) {
            result.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            result.trySetException(task.getException());
        } else if (((AtomicBoolean) source).getAndSet(true)) {
            // Both tasks were cancelled.
            ((CancellationTokenSource) extra).cancel();
        }
    }
}
