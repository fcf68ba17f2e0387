/*
 * Continuation that stores the value it is resumed with in result and sets the sign bit of label.
 * It then re-enters owner.execute with a null argument and itself.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
    public SuspendFunction delegate;
    public int label;
    public SyncFileWriter savedState;
    public Object savedArg;
    public Object savedOther;
    public Object result;
    public final SuspendFunction owner;

    public ResumeContinuation(SuspendFunction suspendFunction, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
