/*
 * A cold flow: each collect subscribes to the source list flow anew and runs its own mapping.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * One SKU's ownership as a flow of booleans: true once the SKU is purchased and acknowledged.
 * Nothing is emitted before the purchases were first read.
 */
class SkuFlow(
    private val flow: Flow<List<BillingRepository.SkuState>?>,
    val billing: BillingRepository
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Null lists are skipped, and any matching entry gives true. A repeat of the last value is
        // not emitted, so true, true, false yields true, false.
        flow.mapNotNull { skuList -> skuList?.any { it.state == ProductState.PURCHASED_AND_ACKNOWLEDGED.code } }
            .distinctUntilChanged()
            .collect(collector)
    }
}
