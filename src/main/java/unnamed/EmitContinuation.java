/*
 * Continuation for a suspended emit: on resume it stores the result, sets the sign bit of
 * labelState and calls flow.emit again with itself.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {
    public Object result;
    public int labelState;
    public final EmittingCollector flow;

    public EmitContinuation(EmittingCollector flow, CoroutineContinuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
