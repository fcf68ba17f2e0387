/*
 * Base frame for restricted-suspension coroutines, whose context is always the empty context; the
 * constructor refuses a completion that runs in any other context.
 */
package unnamed;

public abstract class RestrictedSuspensionContinuation extends SuspendFrame {
    @Override
    public ExecutionContext getContext() {
        return EmptyContext.INSTANCE;
    }

    public RestrictedSuspensionContinuation(Resumable completion) {
        super(completion);
        // A null completion skips the check.
        if (completion != null) {
            if (completion.getContext() != EmptyContext.INSTANCE) {
                Asserts.fail("Coroutines with restricted suspension must have EmptyCoroutineContext");
                throw null;
            }
        }
    }
}
