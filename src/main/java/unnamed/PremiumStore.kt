/*
 * Every write goes to the preferences and then reads the whole file back into state, so collectors
 * always see a full snapshot of the boolean entries.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The purchase manager's store of what was bought ("premium", "premiumDiscount", "donate3"), kept
 * in a SharedPreferences file; [state] holds every stored flag and changes with each write.
 */
class PremiumStore(private val prefs: SharedPreferences) {

    val state = MutableStateFlow(read())

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
        // apply() returns before the disk write, but the in-memory preferences already hold the
        // new value, so read() sees it.
        state.value = read()
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    /**
     * Entries that are not booleans are dropped, so state holds booleans only.
     */
    private fun read(): Map<String, Boolean> =
        prefs.all.filterValues { it is Boolean }.mapValues { it.value as Boolean }
}
