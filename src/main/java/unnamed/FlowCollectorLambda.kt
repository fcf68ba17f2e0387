/*
 * Reads the billing repository's listener flow: type 0 collects every element into a
 * ReferenceCollector for the repository state and returns Unit once the flow ends; other types
 * return only its first element.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class FlowCollectorLambda(
        val repository: BillingRepository,
        val type: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (this.type == 0) {
            (repository.source.listeners as Flow<Any?>).collect(ReferenceCollector(repository.state))
            return Unit
        }
        return (repository.source.listeners as Flow<Any?>).first()
    }
}
