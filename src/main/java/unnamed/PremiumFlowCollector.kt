/*
 * Writes each value of a flow into the owner's entitlements, with kind choosing which flag. Kind 0
 * expects a map and sets both flags; any other kind sets one flag. Only a literal true sets a
 * flag; null, false or any other value clears it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 takes the stored flags into the owner's entitlements; kinds 1 and 2 take the "premium"
 * and "premium_discount" ownership straight from the billing flows.
 */
class PremiumFlowCollector(
    private val owner: PurchaseManager,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The keys match the ones PremiumStore writes. A missing key reads null, which
                // clears that flag.
                val stored = value as Map<*, *>
                owner.entitlements.premium = stored["premium"] == true
                owner.entitlements.premiumDiscount = stored["premiumDiscount"] == true
            }
            1 -> owner.entitlements.premium = value == true
            else -> owner.entitlements.premiumDiscount = value == true
        }
    }
}
