/*
 * Preference click handler that starts SystemIconsActivity from the fragment's context.
 */
package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.evrelix.miui.Fragment.LayoutFragment;
import com.evrelix.miui.activity.SystemIconsActivity;

/**
 * Opens the screen behind a settings row; kind 16 is the layout screen's "system icons" row.
 */
public final class OpenActivityListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final LayoutFragment fragment;

    public OpenActivityListener(int kind, LayoutFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Kind is not consulted, so every click starts this activity; returning true marks the
        // click as handled.
        fragment.startActivity(new Intent(fragment.requireContext(), SystemIconsActivity.class));
        return true;
    }
}
