/*
 * A preference screen for system icons that rebroadcasts each preference change as an intent
 * carrying the key and its boolean value. The change listener is registered in onResume and
 * removed in onPause, so broadcasts go out only while the screen is resumed.
 */
package com.evrelix.miui.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evrelix.miui.R;

import unnamed.BasePreferenceFragment;

public class SystemIconsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void loadPreferences(String rootKey) {
        this.addPreferencesFromResource(R.xml.system_icons, rootKey);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences prefs = preferenceManager.getSharedPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences prefs = preferenceManager.getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        boolean value;
        // A key holding a non-boolean value makes getBoolean throw ClassCastException, and that
        // change is dropped without a broadcast; the default true is used only when the key no
        // longer exists.
        try {
            value = prefs.getBoolean(key, true);
        } catch (ClassCastException e) {
            return;
        }
        // Receivers match on this action and read the changed key and its new value from the two
        // extras.
        Intent i = new Intent("com.example.miui.SHOW_SYSTEM_ICON_CHANGED");
        i.putExtra("com.example.miui.EXTRA", key);
        i.putExtra("com.example.miui.EXTRA_BOOLEAN", value);
        requireContext().sendBroadcast(i);
    }
}
