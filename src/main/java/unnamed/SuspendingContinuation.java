/*
 * Continuation that stores the resumed result, sets the sign bit of label and re-enters owner.h
 * with itself.
 */
package unnamed;

public final class SuspendingContinuation extends or {

    public Object result;

    public int label;

    public final pi owner;

    public SuspendingContinuation(pi owner, or continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.h(this);
    }
}
