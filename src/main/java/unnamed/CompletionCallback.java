package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Called with the Task that completed.
 */
public interface CompletionCallback {
    void onComplete(Task task);
}
