package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SettingsStore(context: Context, val fileName: String) {
    val threadLocal = ThreadLocal<Any?>()
    val store: w11

    init {
        val handlerFactory = xj0(this, 0)
        val handler = ve0(handlerFactory, false)
        val listFactory = xj0(this, 1)
        // With SupervisorJob, a failing child does not cancel the scope or its other jobs.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val delegate = y11(fileName, handler, listFactory, scope)
        // Fast path: this reads without the lock, and the lock is taken only when nothing is
        // cached yet.
        var cached = delegate.c as w11?
        if (cached == null) {
            // Build the store once, under the delegate's lock
            synchronized(delegate.b) {
                // Check again because another thread may have set the value between the first read
                // and taking the lock.
                if (delegate.c == null) {
                    // The application context outlives any single component, so it is safe to keep
                    // in the store.
                    val applicationContext = context.applicationContext
                    val produced = listFactory.invoke(applicationContext) as List<*>
                    val producer = x11(applicationContext, delegate, 0)
                    val sharedInstance = f70.d
                    val storageCodec = wg0.p
                    val pathProducer = e70(2, producer)
                    val storageMode = d70.k
                    val storage = f70(storageCodec, storageMode, pathProducer)
                    val tasks = cj0.t(PurchaseSyncAction(produced, null, 3))
                    val impl = Coroutine(storage, tasks, handler, scope)
                    val inner = w11(impl)
                    delegate.c = w11(inner)
                }
                cached = delegate.c as w11
            }
        }
        // Not null here: it is set either by the fast path or inside the lock.
        store = cached!!
    }
}
