/*
 * Threads an argument through the checkers in order. Each checker that accepts the current value
 * is recorded in result, and its updater's return value becomes the next argument.
 */
package unnamed

import android.content.SharedPreferences

suspend fun applyPrefs(data: List<PrefsFlagChecker>, result: ArrayList<StatusEntry>, argument: Any?): Any? {
  var argument = argument
  val iterator = data.iterator()
  while (iterator.hasNext()) {
    val checker = iterator.next()
    argument = if (checker.shouldApply(argument)) {
      val element = StatusEntry(checker, (null as ProjectKey?), 0)
      result.add(element)
      // The updater gets a snapshot of this checker's preferences and key set, and its result
      // replaces argument for later checkers.
      checker.updater(PreferencesSnapshot(checker.prefs.getValue() as SharedPreferences, checker.keys), argument)
    } else {
      argument
    }
  }
  return argument
}
