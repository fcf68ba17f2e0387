/*
 * Combines two probability sources: evaluate fetches both in order, then resolveProbability reads
 * their values. For example, 1.5 then 0.3 yields 0.3.
 */
package unnamed

class ProbabilityPair(
    val first: ProbabilitySource,
    val second: ProbabilitySource
) {
    suspend fun evaluate() {
        first.fetch()
        second.fetch()
    }

    // The first value within [0, 1] wins; otherwise 1.0.
    fun resolveProbability(): Double {
        val v1 = first.value()?.toDouble()
        if (v1 != null && v1 in 0.0..1.0) return v1
        val v2 = second.value()?.toDouble()
        if (v2 != null && v2 in 0.0..1.0) return v2
        return 1.0
    }
}
