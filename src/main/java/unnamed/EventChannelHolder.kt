/*
 * Holds an unbounded event channel and a counter, and ties the handler's completion listener to
 * the scope's Job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class EventChannelHolder(val scope: CoroutineScope, completionHandler: CallEventListenerFactory, val listener: ViewStateListener) {
    val events: Channel<Any?> = Channel<Any?>(Channel.UNLIMITED)
    val counter = StateBandwagoner(0)
    
    init {
        val job = scope.coroutineContext[Job]
        // A scope without a Job gets no completion listener.
        if (job != null) {
            job.invokeOnCompletion(CompletionListener(2, completionHandler, this))
        }
    }
}
