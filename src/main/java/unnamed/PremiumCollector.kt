package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow

class PremiumCollector(
    private val owner: PurchaseManager,
    private val kind: Int
) {
    /**
     * Kind 0 collects the data store state; 1 and 2 collect the "premium" and "premium_discount"
     * product flows.
     */
    suspend operator fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> owner.dataStore.state.asSharedFlow().collect(PremiumFlowCollector(owner, 0))
        1 -> (owner.billing.productFlows["premium"] as Flow<*>).collect(PremiumFlowCollector(owner, 1))
        else -> (owner.billing.productFlows["premium_discount"] as Flow<*>).collect(PremiumFlowCollector(owner, 2))
    }
}
