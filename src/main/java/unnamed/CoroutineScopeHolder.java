/*
 * Holds a session and a coroutine context built from the parent context plus the immediate variant
 * of the main dispatcher.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CoroutineScopeHolder {
    public final SessionState session;
    public final ScopeContext scopeContext;

    public CoroutineScopeHolder(SessionState sessionState, ScopeContext parentContext) {
        this.session = sessionState;
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Returns immediate dispatcher
        this.scopeContext = parentContext.plus(mainDispatcher.getImmediate());
    }
}
