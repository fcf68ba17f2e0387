/*
 * Runs one of two jobs, chosen by kind. Kind 0 returns the stored heartbeats as gzipped,
 * Base64-encoded JSON. Any other kind records a heartbeat for the current time under a built agent
 * string and returns null. Both jobs lock the owner and then the state object, and both run
 * PurchaseSyncAction through runBlocking, so the caller's thread waits until it finishes.
 */
package unnamed

import android.util.Base64OutputStream
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

class HeartbeatPayloadCallable(
    private val owner: zx,
    private val kind: Int,
) : Callable<Any?> {

    private fun buildGzippedPayload(): String {
        var base64Output = ""
        with(owner) {
            synchronized(this) {
                val state = a.get() as bh0
                // The list is read before the action below runs, so the payload holds the entries
                // as they were at that moment.
                val list = state.a()
                synchronized(state) {
                    val storage = state.a
                    val action = `as`(state)
                    // runBlocking keeps this thread, and both locks, held until the action
                    // completes.
                    runBlocking(block = PurchaseSyncAction(storage, action, null, 8) as suspend CoroutineScope.() -> Any?)
                }
                val array = JSONArray()
                for (i in list.indices) {
                    val item = JSONObject()
                    val entry = list[i] as je
                    item.put("agent", entry.a)
                    item.put("dates", JSONArray(entry.b))
                    array.put(item)
                }
                val mainJsonObject = JSONObject()
                mainJsonObject.put("heartbeats", array)
                mainJsonObject.put("version", "2")
                // Data flows from gzip into Base64 and then into memory. Gzip is closed first, so
                // its trailer reaches the encoder before the outer close flushes the last Base64
                // bytes.
                val byteArrayOutputStream = ByteArrayOutputStream()
                // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                Base64OutputStream(byteArrayOutputStream, 11).use { base64OutputStream ->
                    GZIPOutputStream(base64OutputStream).use { gzipOutputStream ->
                        gzipOutputStream.write(mainJsonObject.toString().toByteArray(Charsets.UTF_8))
                    }
                }
                // The buffer is read only after both streams have closed, because reading it
                // earlier would give cut-off text.
                base64Output = byteArrayOutputStream.toString("UTF-8")
                return base64Output
            }
        }
    }

    override fun call(): Any? {
        return when (kind) {
            0 -> buildGzippedPayload()
            else -> {
                with(owner) {
                    synchronized(this) {
                        val stateHolder = a.get() as bh0
                        // The time is read before the agent is built, so the stamp marks when the
                        // call began.
                        val currentTimeMillis = System.currentTimeMillis()
                        val agentSource = c.get() as bz
                        val registry = agentSource.b
                        val entries = registry.e as HashSet<*>
                        val set = synchronized(entries) {
                            Collections.unmodifiableSet(entries)
                        }
                        var agent = agentSource.a
                        // With agent "a" and a non-empty set, the result is "a", a space, then the
                        // text bz.a gives for the set. An empty set leaves the agent as it is.
                        if (!set.isEmpty()) {
                            val set1 = synchronized(entries) {
                                Collections.unmodifiableSet(entries)
                            }
                            agent = "${agent} ${bz.a(set1)}"
                        }
                        synchronized(stateHolder) {
                            val stamp = bh0.b(currentTimeMillis)
                            val marker = k21(agent)
                            val storage = stateHolder.a
                            val action = zg0(stateHolder, stamp, agent, marker)
                            runBlocking(block = PurchaseSyncAction(storage, action, null, 8) as suspend CoroutineScope.() -> Any?)
                        }
                    }
                }
                // Only kind 0 returns a value.
                null
            }
        }
    }
}
