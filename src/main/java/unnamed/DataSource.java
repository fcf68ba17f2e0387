/*
 * Interface exposing a Flow plus a suspending fetch that takes a request object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface DataSource {
    Flow getFlow();
    Object fetchData(Object dataRequest, Continuation continuation);
}
