package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class DataFetchTask(
    private val kind: Int,
    private val source: Any,
) {
    /**
     * The kind selects how source is cast, so a source of the wrong type throws
     * ClassCastException.
     */
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                val settings = source as SettingsStore
                val entry = settings.store.all.entries.firstOrNull()
                // If there is no first entry, or its value is null, this returns Unit instead of
                // null.
                entry?.value ?: Unit
            }

            else -> {
                // Kind 2: the remote config's order-id check goes into the flag's flow.
                val dataStore = source as FeatureFlagHelper
                val flow = dataStore.listeners as MutableStateFlow<Any?>
                val validate = (dataStore.service as RemoteConfig).getBoolean("validate_order_id")
                flow.emit(validate)
                Unit
            }
        }
    }
}
