package com.evrelix.miui.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evrelix.miui.R;

import unnamed.BaseSettingsFragment;

public class SystemIconsFragment extends unnamed.BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void createPreferences(String rootKey) {
        this.addPreferencesFromResource(R.xml.system_icons, rootKey);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences prefs = this.settings.getPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences prefs = this.settings.store.getPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        boolean value;
        try {
            value = prefs.getBoolean(key, true);
        } catch (ClassCastException e) {
            return;
        }
        Intent i = new Intent("com.evrelix.miui.SHOW_SYSTEM_ICON_CHANGED");
        i.putExtra("com.evrelix.miui.EXTRA", key);
        i.putExtra("com.evrelix.miui.EXTRA_BOOLEAN", value);
        requireContext().sendBroadcast(i);
    }
}
