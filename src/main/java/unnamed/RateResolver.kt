/*
 * Runs two rate sources and picks a sample rate in 0..1 from them.
 */
package unnamed

class RateResolver(val primary: RateSource, val fallback: RateSource) {

  suspend fun runBoth() {
    primary.execute()
    fallback.execute()
  }

  /**
   * The primary value wins if it is in range, then the fallback, then 1.0. For example, primary
   * 1.5 and fallback 0.2 give 0.2.
   */
  fun resolveSampleRate(): Double {
    val primary = primary.sample()
    if (primary != null && primary.toDouble() in 0.0..1.0) {
      return primary.toDouble()
    }
    val fallback = fallback.sample()
    if (fallback != null && fallback.toDouble() in 0.0..1.0) return fallback.toDouble()
    return 1.0
  }
}
