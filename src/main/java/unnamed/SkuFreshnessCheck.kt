/*
 * When force is true, this requeries the owner's SKUs if the last query is over four hours old. It
 * does nothing otherwise.
 */
package unnamed

import android.os.SystemClock
import android.util.Log

class SkuFreshnessCheck(
    private val owner: BillingRepository,
) {
    suspend fun check(force: Boolean) {
        if (force) {
            val now = SystemClock.elapsedRealtime()
            // Requery once the last query is more than four hours old
            val oldEnough = now - owner.lastSkuQueryTime > 14400000L
            if (oldEnough) {
                // Stamping the time before the requery means a check made meanwhile finds the data
                // fresh.
                owner.lastSkuQueryTime = SystemClock.elapsedRealtime()
                Log.v("ki", "Skus not fresh, requerying")
                owner.requerySkus()
            }
        }
    }
}
