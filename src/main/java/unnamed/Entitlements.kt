/*
 * Both flags are volatile, so a write from the collector is seen by other threads.
 */
package unnamed

/** What the user owns, as last read from the [PremiumStore] by PremiumFlowCollector. */
class Entitlements {
    @Volatile
    var premium = false

    @Volatile
    var premiumDiscount = false
}
