package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
	// The runnable tasks queued for serialized execution.
	public final ArrayDeque tasks = new ArrayDeque();
	public Runnable active;
	public final TaskExecutor delegate;
	public final Object lock = new Object();

	// Construct a SerialExecutor using the specified backend executor.
	public SerialExecutor (final TaskExecutor executor) {
		this.delegate = executor;
	}

	// Schedule the next task to run.
	public final void scheduleNext () {
		synchronized (lock) {
			if ((active = (Runnable) tasks.poll()) != null) {
				delegate.execute(active);
			}
		}
	}

    @Override
	public final void execute (final Runnable command) {
		synchronized (this.lock) {
			tasks.add(new DispatchRunnable (2, this, command));
			// A new task is handed to the delegate only when none is active. Otherwise it waits in
			// tasks.
			if (active == null) {
				scheduleNext();
			}
		}
	}
}
