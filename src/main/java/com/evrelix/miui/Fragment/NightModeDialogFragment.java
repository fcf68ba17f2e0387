/*
 * Shows the night mode dialog settings and, while resumed, broadcasts the stored filter colour
 * whenever the key this fragment compares against changes; a missing stored value falls back to
 * the default screen filter colour resource.
 */
package com.evrelix.miui.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evrelix.miui.R;

import unnamed.BasePreferenceFragment;

public class NightModeDialogFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void loadPreferences(String rootKey) {
        addPreferencesFromResource(R.xml.night_mode_dialog, rootKey);
    }

    @Override
    public final void onPause() {
        super.onPause();
        preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        preferenceManager.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The string resource read here is used as the preference key, both for the comparison and
        // for reading the stored colour.
        String keyNightModeColor = getString(R.string.default_night_mode_color);

        if (key.equals(keyNightModeColor)) {
            Intent colorChangeIntent = new Intent();
            colorChangeIntent.setAction("com.example.miui.FILTER_COLOR_CHANGE");

            int defaultColor = requireContext().getColor(R.color.default_screen_filter_color);
            // getInt falls back to defaultColor when no colour is stored, so the broadcast always
            // carries a colour.
            int filterColor = sharedPreferences.getInt(keyNightModeColor, defaultColor);
            colorChangeIntent.putExtra("com.example.miui.EXTRA", filterColor);
            requireContext().sendBroadcast(colorChangeIntent);
        }

    }

}
