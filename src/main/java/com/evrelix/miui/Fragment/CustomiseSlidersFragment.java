/*
 * Slider settings screen in which six boolean keys each turn a quick settings slider on or off.
 * onCreate maps those keys to their resource defaults. The change listener uses that map both as a
 * key filter and as the fallback value. Each change to one of the six keys sends two broadcasts.
 * The first uses the key itself as its action and carries the new value. The second, QS_SLIDERS,
 * carries the ordered list of every slider that is currently enabled.
 */
package com.evrelix.miui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import com.evrelix.miui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.AppHelper;
import unnamed.BasePreferenceFragment;
import unnamed.Prefs;

public class CustomiseSlidersFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    /**
     * Empty until onCreate fills it, so any change arriving earlier would be ignored.
     */
    public HashMap<String, Boolean> sliderDefaults = new HashMap<>();

    @Override
    public final void loadPreferences(String str) {
        addPreferencesFromResource(R.xml.sliders, str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = requireContext();

        // Values come from resource booleans, so every key put here maps to a non-null value.
        HashMap<String, Boolean> defaults = new HashMap<>();

        Resources res = context.getResources();

        defaults.put(context.getString(R.string.slider_brightness_key),
                res.getBoolean(R.bool.default_slider_brightness));

        defaults.put(context.getString(R.string.slider_volume_key),
                res.getBoolean(R.bool.default_slider_volume));

        defaults.put(context.getString(R.string.slider_alarm_volume_key),
                res.getBoolean(R.bool.default_slider_alarm_volume));

        defaults.put(context.getString(R.string.slider_ring_volume_key),
                res.getBoolean(R.bool.default_slider_ring_volume));

        defaults.put(context.getString(R.string.slider_notif_volume_key),
                res.getBoolean(R.bool.default_slider_notif_volume));

        defaults.put(context.getString(R.string.slider_voice_call_volume_key),
                res.getBoolean(R.bool.default_slider_voice_call_volume));

        sliderDefaults = defaults;
    }

    @Override
    public void onPause() {
        super.onPause();
        preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Changes to any other preference produce no broadcast at all.
        if (!sliderDefaults.containsKey(key)) {
            return;
        }

        boolean defValue;
        try {
            defValue = sliderDefaults.get(key);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        // Falls back to the same resource default collected in onCreate when the key has been
        // removed.
        boolean value = sharedPreferences.getBoolean(key, defValue);

        // The action string is the preference key itself, so each slider switch gets its own
        // broadcast action.
        AppHelper.broadcastBoolean(context,
                key,
                "com.example.miui.EXTRA_BOOLEAN",
                value
        );

        Context context1 = context;
        // Names go in a fixed order: brightness, volume, alarm, ring, notif, voice call. The order
        // does not depend on which key changed. For example, with only brightness and ring volume
        // on, the list is brightness, ring_volume; with all off, it is empty.
        LinkedList arrayList = new LinkedList<>();

        // All six switches are re-read, so the list reflects the full current state and not just
        // the changed key.
        if (Prefs.getBoolean(
                R.bool.default_slider_brightness,
                context1,
                sharedPreferences,
                context1.getString(R.string.slider_brightness_key))) {
            arrayList.add("brightness");
        }

        if (Prefs.getBoolean(
                R.bool.default_slider_volume,
                context1,
                sharedPreferences,
                context1.getString(R.string.slider_volume_key))) {
            arrayList.add("volume");
        }

        if (Prefs.getBoolean(
                R.bool.default_slider_alarm_volume,
                context1,
                sharedPreferences,
                context1.getString(R.string.slider_alarm_volume_key))) {
            arrayList.add("alarm_volume");
        }

        if (Prefs.getBoolean(
                R.bool.default_slider_ring_volume,
                context1,
                sharedPreferences,
                context1.getString(R.string.slider_ring_volume_key))) {
            arrayList.add("ring_volume");
        }

        if (Prefs.getBoolean(
                R.bool.default_slider_notif_volume,
                context1,
                sharedPreferences,
                context1.getString(R.string.slider_notif_volume_key))) {
            arrayList.add("notif_volume");
        }

        if (Prefs.getBoolean(
                R.bool.default_slider_voice_call_volume,
                context1,
                sharedPreferences,
                context1.getString(R.string.slider_voice_call_volume_key))) {
            arrayList.add("voice_call_volume");
        }

        // Copied into an ArrayList because putStringArrayListExtra accepts only ArrayList<String>.
        ArrayList<String> arrayList1 = new ArrayList<>(arrayList);

        Intent intent = new Intent("com.example.miui.QS_SLIDERS");
        intent.putStringArrayListExtra("com.example.miui.QS_UPDATE", arrayList1);
        // Sent after the per-key broadcast, so receivers get the single change first and then the
        // complete list.
        AppHelper.sendBroadcast(context, intent);
    }
}
