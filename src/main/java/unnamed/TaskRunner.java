/*
 * run casts task to BlurJob and runs it on the calling thread, so a task of any other class throws
 * ClassCastException.
 */
package unnamed;

/**
 * Runs a piece of background work by kind; kind 1 is a BlurJob.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object task;

    public TaskRunner(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        ((BlurJob) task).run();
    }
}
