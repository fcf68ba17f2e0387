/*
 * Supplies the summary text computed from a given preference.
 */
package unnamed;

import androidx.preference.Preference;

public interface SummaryProvider {
    CharSequence formatSummary(Preference preference);

}
