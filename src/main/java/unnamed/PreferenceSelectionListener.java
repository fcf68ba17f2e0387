/*
 * Callback that receives the Preference the user picked.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceSelectionListener {

    void onPreferenceChosen(Preference preference);
}
