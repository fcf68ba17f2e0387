/*
 * Adapts a Runnable to a click listener, so any task can be attached to a view's clicks.
 */
package unnamed;

import android.view.View;

/**
 * Runs its task on every click.
 */
public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable task;

    public RunnableClickListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.run();
    }
}
