/*
 * Template for the settings fragments: the final onCreatePreferences stores the PreferenceManager
 * and then calls the subclass's loadPreferences with the root key, so subclasses cannot change
 * that order. addPreferencesFromResource forwards to setPreferencesFromResource, which replaces
 * any preferences already shown.
 */
package unnamed;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

/**
 * Base of the settings screens: each loads its preference xml in {@link #loadPreferences}.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    /** The manager of this fragment's preferences, set before loadPreferences runs. */
    public PreferenceManager preferenceManager;

    public abstract void loadPreferences(String rootKey);

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        preferenceManager = getPreferenceManager();
        loadPreferences(rootKey);
    }

    /** Shows the preferences of the xml screen, from rootKey's screen where it is given. */
    public final void addPreferencesFromResource(int preferencesResId, String rootKey) {
        setPreferencesFromResource(preferencesResId, rootKey);
    }
}
