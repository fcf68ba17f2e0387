/*
 * Settings click handler whose behaviour depends on kind. The owner is cast to the fragment that
 * matches the kind, so a wrong owner throws ClassCastException.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.evrelix.miui.Fragment.AdvancedFragment;
import com.evrelix.miui.Fragment.HandlesFragment;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;

/**
 * Click on a settings row. Kind 4 (AdvancedFragment) picks the quick-expand edge of the panel and
 * stores it as an int (0 off, 1 left, 2 right); any other kind (HandlesFragment) opens the handle
 * blacklist.
 */
public final class ChangeListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object owner;

    public ChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 4: {
                AdvancedFragment fragment = (AdvancedFragment) owner;
                SharedPreferences prefs = preference.getSharedPreferences();
                String key = preference.getKey();
                // Reads the stored index, falling back to a resource value, and marks that row as
                // checked; for example, a stored 2 checks the third entry.
                int current = prefs.getInt(key, fragment.getResources().getInteger(R.integer.default_quick_expand_panel));
                // Cancel closes the dialog without writing anything.
                new AlertDialog.Builder(fragment.requireContext())
                        .setTitle(preference.getTitle())
                        .setSingleChoiceItems(R.array.quick_expand_panel_entries, current, (dialog, which) -> {
                            // The chosen row's index is stored as is, so the order of
                            // quick_expand_panel_entries has to match the stored codes.
                            prefs.edit().putInt(key, which).apply();
                            dialog.dismiss();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                // True tells the preference that the click was handled.
                return true;
            }
            default: {
                HandlesFragment fragment = (HandlesFragment) owner;
                BlacklistActivity.open(fragment, fragment.blacklistKey);
                return true;
            }
        }
    }
}
