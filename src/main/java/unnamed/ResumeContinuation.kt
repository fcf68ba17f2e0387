package unnamed

/**
 * await(true)의 결과를 ResultPair로 감싸 반환합니다.
 *
 * 실행 중 예외가 발생하면 errorHandler()에서 받은 상태 값과 함께
 * FailedOutcome으로 감쌉니다.
 *
 * @return 처리 결과
 */
suspend fun Coroutine.resumeContinuation(): ResultPair {
    val outcome: Outcome = try {
        // A non-Outcome result fails the cast and also becomes a FailedOutcome.
        await(true) as Outcome
    } catch (throwable: Throwable) {
        val status = errorHandler().handle()
        FailedOutcome(throwable, status)
    }
    return ResultPair(outcome, true)
}
