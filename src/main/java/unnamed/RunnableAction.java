/*
 * Runs the owner's target as an execution context. Index 0 and every other index reach the same
 * execute call. The target is read at run time, not at construction, so it reflects whatever the
 * owner holds then.
 */
package unnamed;

public final class RunnableAction implements Runnable {
    public final int index;
    public final NetworkChangeCallback owner;
    public RunnableAction(NetworkChangeCallback owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    @Override
    public final void run() {
        int i = index;
        NetworkChangeCallback a = owner;
        switch(i) {
            case 0: {
                ExecutionContext c = (ExecutionContext)a.target;
                c.execute();
                return;
            }
            default: {
                ExecutionContext c = (ExecutionContext)a.target;
                c.execute();
                return;
            }
        }
    }
}
