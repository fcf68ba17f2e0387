package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull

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
                val entry = settings.store.a.a().firstOrNull()
                // If there is no first entry, or its value is null, this returns EmptyValue.e
                // instead of null.
                entry?.a() ?: EmptyValue.e
            }

            1 -> {
                val handler = source as UriActionHandler
                handler.settings.c()
            }

            else -> {
                val dataStore = source as DataStore
                val flow = dataStore.orderState as MutableStateFlow<Any?>
                val validate = (dataStore.settings as j80).a("validate_order_id")
                flow.emit(validate)
                UnitValue.a
            }
        }
    }
}
