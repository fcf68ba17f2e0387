/*
 * Suspension frame for LockedRunner.runLocked: its fields carry that call's state across
 * suspension, and on resume it stores the result and re-enters runLocked with itself.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class MutexLockContinuation extends BaseContinuation {
    public Object owner;
    public Mutex mutex;
    public Object result;
    public int state;
    public final LockedRunner owner2;

    public MutexLockContinuation(LockedRunner lockedRunner, BaseContinuation completion) {
        super(completion);
        this.owner2 = lockedRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of state, the mark coroutine state machines use to tell a resumed call
        // from a fresh one.
        this.state |= Integer.MIN_VALUE;
        return this.owner2.runLocked(this);
    }
}
