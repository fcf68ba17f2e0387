package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow

class PremiumCollector(
    private val owner: PurchaseManager,
    private val kind: Int
) {
    /**
     * Kind 0 collects the data store state; 1 and 2 collect the "premium" and "premium_discount"
     * SKU flows.
     */
    suspend operator fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> owner.dataStore.state.asSharedFlow().collect(PremiumFlowCollector(owner, 0))
        1 -> owner.observeSku("premium").collect(PremiumFlowCollector(owner, 1))
        else -> owner.observeSku("premium_discount").collect(PremiumFlowCollector(owner, 2))
    }
}
