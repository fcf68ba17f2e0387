/*
 * Colour settings screen built from the colour preference XML. While resumed, it forwards every
 * changed key to ConnectivityRegistry.onColorChanged. getBackgroundColor is static, so other code
 * can read the stored notification background colour without this fragment.
 */
package com.evrelix.miui.Fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrelix.miui.R;

import unnamed.BasePreferenceFragment;
import unnamed.ConnectivityRegistry;
import unnamed.Prefs;

public final class CustomiseColoursFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Returns the stored colour int, or the resource default colour when the key was never
     * written.
     */
    public static final int getBackgroundColor(Context context) {
        SharedPreferences preferences = Prefs.getDefaultPreferences(context, context, 0);
        return preferences.getInt(context.getString(R.string.key_notification_background_color),
                context.getColor(R.color.default_notification_background_color));
    }

    @Override
    public final void loadPreferences(String str) {
        addPreferencesFromResource(R.xml.color_preference, str);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = preferenceManager.getSharedPreferences();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so the listener runs only while the
        // fragment is attached and requireContext cannot fail.
        SharedPreferences preferences = preferenceManager.getSharedPreferences();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        Context requireContext = requireContext();
        // Every key is passed on unfiltered, including keys that are not colours.
        ConnectivityRegistry.onColorChanged(requireContext, str);
    }
}
