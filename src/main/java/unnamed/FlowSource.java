/*
 * Interface for a data source that is fetched through a suspend function or observed as a Flow.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

public interface FlowSource {

    Object fetch(SuspendFunction suspendFunction, Continuation continuation);

    Flow observe();
}
