/*
 * Picks one of two jobs by type: type 0 loads through the host and wraps the result, or a
 * FailedResult for any Throwable, in a LoadState; other types update the host store and return a
 * HashedValue.
 */
package unnamed

class BooleanSuspendLambda(
        val host: Coroutine,
        val count: Int,
        val type: Int
) : suspend (Boolean) -> Any {

    override suspend fun invoke(enabled: Boolean): Any {
        // This stays the constructor value unless enabled, in which case the host counter's next
        // value replaces it.
        var count = this.count
        return if (this.type == 0) {
            val result: LoadResult = try {
                host.load(enabled)
            } catch (e: Throwable) {
                if (enabled) {
                    count = host.counter().next()
                }
                FailedResult(e, count)
            }
            LoadState(result, enabled)
        } else {
            val value = host.store.value.update(StoreLambda(null, 3))
            if (enabled) {
                count = host.counter().next()
            }
            HashedValue(value?.hashCode() ?: 0, count, value)
        }
    }
}
