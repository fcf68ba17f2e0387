/*
 * Single-step continuation that runs block with receiver on its first resume and returns the value
 * passed to its second resume.
 */
package unnamed;

public final class CoroutineInvoker extends BaseContinuation {
    public int label;
    public final DataRequest block;
    public final Object receiver;

    public CoroutineInvoker(CoroutineContinuation continuation, ContinuationContext context, DataRequest block, Object receiver) {
        super(continuation, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        // label 0 means not started; it moves to 1 before block is invoked, so the next resume
        // takes the second branch.
        if (i == 0) {
            this.label = 1;
            ApiLevelChecker.throwOnFailure(obj);
            DataRequest block = this.block;
            return block.invoke(this.receiver, this);
        } else if (i == 1) {
            // On the second resume, the value delivered to this continuation is the result, once
            // throwOnFailure has checked it.
            this.label = 2;
            ApiLevelChecker.throwOnFailure(obj);
            return obj;
        } else {
            Asserts.fail("This coroutine had already completed");
            return null;
        }
    }
}
