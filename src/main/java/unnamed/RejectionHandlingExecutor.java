/*
 * Wraps another Executor so a rejected task goes to an ErrorReporter instead of propagating to the
 * caller of execute.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class RejectionHandlingExecutor implements Executor {
    // Wrapped executor.
    public final Executor delegate;
    public final ErrorReporter errorHandler;

    public RejectionHandlingExecutor(Executor delegate,
                                     ErrorReporter errorHandler) {
        this.delegate = delegate;
        this.errorHandler = errorHandler;
    }

    // This method silences `RejectedExecutionException`s and reports them to
    // the errorHandler instead.
    @Override
    public final void execute(Runnable command) {
        try {
            this.delegate.execute(command);
        } catch (RejectedExecutionException ree) {
            // The rejected command is dropped and never retried; execute then returns normally.
            errorHandler.onError(ree);
        }
    }
}
