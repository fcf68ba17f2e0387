/*
 * Continuation for CoroutineStateHolder.lockAndInvoke. When resumed, it stores the result, sets
 * the sign bit of state, and calls lockAndInvoke again with itself and the holder it was built
 * with.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class LockContinuation extends BaseContinuation {

    public int state;
    public Mutex mutex;
    public Object result;
    public CoroutineStateHolder holder;
    public final CoroutineStateHolder stateHolder;

    public LockContinuation(CoroutineStateHolder owner, BaseContinuation continuation) {
        super(continuation);
        stateHolder = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return CoroutineStateHolder.lockAndInvoke(stateHolder, this);
    }
}
