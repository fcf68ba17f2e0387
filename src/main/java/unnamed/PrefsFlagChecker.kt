/*
 * Decides whether an updater should run, based on a predicate and on which keys are present in a
 * lazily loaded preferences file.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PrefsFlagChecker(
  val context: Context,
  val prefsName: String?,
  keys: Set<String>,
  val predicate: FlagPredicate,
  val updater: PreferencesSnapshotLambda
) {
  val prefs = FrontzipMetadataLoader(PrefsRequest(context, prefsName, 1))

  /**
   * An identity check against ListenerRegistry2.listeners gives null, meaning any key counts. Any
   * other set is copied in its own order.
   */
  val keys = if (keys === ListenerRegistry2.listeners) null else LinkedHashSet(keys)

  suspend fun shouldApply(item: Any?): Boolean {
    if (!predicate(item)) {
      return false
    } else {
      // With no key filter, one stored entry is enough to apply.
      if (keys == null) {
        return (prefs.getValue() as SharedPreferences).all.isNotEmpty()
      }
      return keys.any { (prefs.getValue() as SharedPreferences).contains(it) }
    }
  }
}
