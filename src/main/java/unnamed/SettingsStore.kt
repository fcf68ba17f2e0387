package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * A named settings store. androidx.datastore is not served here, so the values live in the
 * SharedPreferences file of the same name.
 */
class SettingsStore(context: Context, val fileName: String) {
    val threadLocal = ThreadLocal<Any?>()
    val store: SharedPreferences = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun getPreferences(): SharedPreferences = store
}
