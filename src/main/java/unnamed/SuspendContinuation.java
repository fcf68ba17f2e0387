/*
 * Holds a Coroutine's resume state and, on invokeSuspend, stores the result and re-enters
 * coroutine.resume with itself.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class SuspendContinuation extends dr {

    public Mutex mutex;
    public Coroutine owner;
    public int label;
    public Object result;
    public final Coroutine coroutine;

    public SuspendContinuation(Coroutine coroutine, dr completion) {
        super(completion);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit while keeping the lower label bits.
        label |= Integer.MIN_VALUE;
        return coroutine.resume(this);
    }
}
