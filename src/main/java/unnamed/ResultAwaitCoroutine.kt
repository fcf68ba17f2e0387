/*
 * Fetches a result state from the owner as a suspending state machine. If fetching throws, it
 * awaits the owner's fallback source and wraps the error with that number in a FailedState. The
 * label records the resume point: 0 starts, 1 resumes after the fetch and 2 resumes after the
 * fallback await. mReason carries the caught error across that last suspension, and the outcome is
 * always returned paired with TRUE.
 */
package unnamed

class ResultAwaitCoroutine(
    @JvmField val owner: CoroutineStateHolder, mr: CoroutineContinuation?
) : BaseContinuation(mr, 1), ApiLevelChecker {
    @JvmField
    var mReason: Throwable? = null

    @JvmField
    var label: Int = 0

    /**
     * Starts a fresh instance bound to the given continuation, so each invocation begins at label
     * 0.
     */
    override fun invoke(p1: Any?): Any? {
        return ResultAwaitCoroutine(
            owner, p1 as CoroutineContinuation?
        ).invokeSuspend(CoroutineResultMarker.INSTANCE)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        var result = obj
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val state: ResultState?
        if (label == 2) {
            val failure = mReason
            ResultChecks.throwOnFailure(result)
            state = FailedState(failure, (result as Number).toInt())
        } else {
            // Any label other than 0, 1 or 2 means the machine was resumed before being started.
            if (label != 0 && label != 1) {
                Failures.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            if (label == 0) {
                ResultChecks.throwOnFailure(result)
            }
            var failure: Throwable? = null
            var fetched: ResultState? = null
            var succeeded = false
            try {
                if (label == 0) {
                    label = 1
                    result = CoroutineStateHolder.fetch(owner, true, this)
                    if (result === suspended) {
                        return suspended
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                }
                // A failed resume at label 1, or a result of the wrong type, also throws inside
                // the try and takes the fallback path.
                fetched = result as ResultState?
                succeeded = true
            } catch (th: Throwable) {
                failure = th
            }
            if (succeeded) {
                state = fetched
            } else {
                // fall back to the owner's count when fetching the result failed
                val source = owner.fallbackSource()
                mReason = failure
                label = 2
                val awaited = source.await(this)
                if (awaited === suspended) {
                    return suspended
                }
                state = FailedState(failure, (awaited as Number).toInt())
            }
        }
        return ResultPair(state, java.lang.Boolean.TRUE)
    }
}
