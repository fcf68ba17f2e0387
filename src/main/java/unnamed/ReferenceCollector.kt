/*
 * Overwrites the reference with each emitted value, null included, so after collection it holds
 * the latest value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference

/** Keeps the last value of a flow in a reference. */
class ReferenceCollector(private val reference: AtomicReference<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        reference.set(value)
    }
}
