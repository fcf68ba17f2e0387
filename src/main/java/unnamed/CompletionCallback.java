package unnamed;

/**
 * Called with the PendingTask that completed.
 */
public interface CompletionCallback {
    void onComplete(PendingTask task);
}
