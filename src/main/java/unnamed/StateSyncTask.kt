/*
 * Kind 0 syncs the repository. Kind 1 awaits a pending deferred, then collects a conflated flow
 * until it ends. Other kinds return a q70 state as it is, or run g() and return h(false).
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.conflate

class StateSyncTask(
    private val kind: Int,
    private val repository: Coroutine,
) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                repository.sync()
                UnitValue.a
            }

            1 -> {
                val pending = repository.i
                (pending.l as CompletableDeferred<*>).await()
                repository.d().d()
                    .conflate()
                    .collect(gx(0, repository))
                UnitValue.a
            }

            else -> {
                var result: cm1
                val stateHolder = repository.h
                if (stateHolder.m() is q70) {
                    return stateHolder.m()
                }
                try {
                    repository.g()
                } catch (error: Throwable) {
                    // A failure in g() is returned as an o81 value with -1 rather than thrown.
                    return o81(error, -1)
                }
                result = repository.h(false) as cm1
                result
            }
        }
    }
}
