/*
 * Settings screen for assorted advanced options, built from the advanced preference XML. onCreate
 * resolves the preference keys from string resources and syncs the Wi-Fi SSID switch with the
 * coarse-location permission. It also enables the haptic option only while vibration is on. While
 * resumed, the fragment listens for preference changes and turns selected keys into broadcasts,
 * calls on the ConnectivityRegistry instance, a settings dialog or a change to the haptic option's
 * enabled state. onRequestPermissionsResult sets the Wi-Fi switch from the permission outcome.
 */
package com.evrelix.miui.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.SwitchPreferenceCompat;

import com.evrelix.miui.R;

import unnamed.AndroidHelpers;
import unnamed.AppHelper;
import unnamed.BasePreferenceFragment;
import unnamed.ChangeListener;
import unnamed.CompatUtils;
import unnamed.ConnectivityRegistry;
import unnamed.InfoDialog;
import unnamed.Prefs;
import unnamed.WrapperHolder;

public class AdvancedFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set first in onCreate and used later by the change listener; requireContext throws if the
     * fragment is not attached.
     */
    public Context context;

    public String lockscreenKey;
    public String marginBrightnessKey;
    public String hideWhenTogglingKey;
    public String wifiSsidKey;
    public String vibrationsKey;
    public String vibrationsHapticKey;
    /**
     * Resource fallback for the vibration setting, shared by onCreate and the change listener so
     * both read an unset key the same way.
     */
    public boolean defaultVibrateOnTouch;
    public String skipAnchoredKey;
    public String quickExpandPanelKey;
    public String allowOtherAppsKey;


    /**
     * Assigned in onCreate; the permission result handler relies on it being set by then.
     */
    public SwitchPreferenceCompat wifiSsidSwitch;

    @Override
    public final void loadPreferences(String str) {
        addPreferencesFromResource(R.xml.advanced, str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = requireContext();

        super.onCreate(savedInstanceState);

        // Read only once here, for the initial haptic state; later reads use the instance handed
        // to the change listener.
        SharedPreferences preferences = Prefs.getDefaultPreferences(context, context, 0);

        lockscreenKey = getString(R.string.key_show_on_lockscreen);
        marginBrightnessKey = getString(R.string.margin_brightness_key);
        hideWhenTogglingKey = getString(R.string.hide_when_toggling_key);
        wifiSsidKey = getString(R.string.wifi_ssid_key);
        vibrationsKey = getString(R.string.vibrations_key);
        vibrationsHapticKey = getString(R.string.vibrations_haptic_key);
        defaultVibrateOnTouch = getResources().getBoolean(R.bool.default_vibrate_on_touch);
        skipAnchoredKey = getString(R.string.skip_anchored_key);
        quickExpandPanelKey = getString(R.string.key_quick_expand_panel);
        allowOtherAppsKey = getString(R.string.key_allow_other_apps_ontop);

        wifiSsidSwitch = (SwitchPreferenceCompat) findPreference(wifiSsidKey);
        // From API 26 on, a stored 'on' is cleared when coarse location is not granted, so the
        // switch never shows as on without the permission. Below API 26 the stored value is left
        // alone.
        if (AndroidHelpers.isApiLevelAtLeast(Build.VERSION_CODES.O) && !isLocationPermissionGranted()) {
            wifiSsidSwitch.setChecked(false);
        }
        if (AndroidHelpers.isApiLevelAtLeast(Build.VERSION_CODES.O)) {
            // The click handler is attached only from API 26 on, matching the permission check
            // above.
            wifiSsidSwitch.setOnPreferenceClickListener(new WrapperHolder(2, this));
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.getBestProvider(new Criteria(), false);

        boolean vibrateOnTouch = preferences.getBoolean(vibrationsKey, defaultVibrateOnTouch);
        // The haptic sub-option is usable only while vibration is on: a stored false, or a false
        // default, disables it. The preference must exist in the XML, or this throws
        // NullPointerException.
        findPreference(vibrationsHapticKey).setEnabled(vibrateOnTouch);

        findPreference(quickExpandPanelKey).setOnPreferenceClickListener(new ChangeListener(4, this));
    }

    public final boolean isLocationPermissionGranted() {
        Context context = getContext();
        // True only from API 26 with ACCESS_COARSE_LOCATION granted, where 0 is
        // PERMISSION_GRANTED; on older levels the result is false whatever the grant.
        if (
                AndroidHelpers.isApiLevelAtLeast(26) &&
                        CompatUtils.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so changes are handled only while the screen is
        // in the foreground.
        preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    // Result of the location permission request used by the Wi-Fi SSID switch
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 99) {
            // An empty result array, as for a cancelled request, counts as a denial and unchecks
            // the switch. A grant checks the switch only if isLocationPermissionGranted agrees,
            // which also requires API 26.
            if (!(grantResults.length > 0 && grantResults[0] == 0)) {
                wifiSsidSwitch.setChecked(false);
            } else if (isLocationPermissionGranted()) {
                wifiSsidSwitch.setChecked(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceManager.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals(marginBrightnessKey)) {
            // Only warns, through the dialog, when the app cannot write system settings; the
            // stored value is kept either way.
            if (!Settings.System.canWrite(context)) {
                new InfoDialog(context, 14).show();
            }
        } else if (key.equals(hideWhenTogglingKey)) {
            // Sends the new value, falling back to the resource default when the key has been
            // removed.
            AppHelper.broadcastBoolean(context,
                    "com.example.miui.HIDE_WHEN_TOGGLING",
                    "com.example.miui.EXTRA",
                    Prefs.getBoolean(R.bool.default_hide_when_toggling, context, sharedPreferences, hideWhenTogglingKey)
            );
        } else if (key.equals(vibrationsKey)) {
            boolean vibrateOnTouch = sharedPreferences.getBoolean(vibrationsKey, defaultVibrateOnTouch);
            findPreference(vibrationsHapticKey).setEnabled(vibrateOnTouch);
        } else if (key.equals(skipAnchoredKey)) {
            AppHelper.broadcastBoolean(context,
                    "com.example.miui.SKIP_ANCHORED_CHANGED",
                    "com.example.miui.EXTRA_BOOLEAN",
                    Prefs.getBoolean(R.bool.default_skip_anchored, context, sharedPreferences, skipAnchoredKey)
            );
        } else if (key.equals(lockscreenKey)) {
            // With no registry instance, the change is only stored and nothing is pushed live.
            if (ConnectivityRegistry.connectivityRegistry != null) {
                ConnectivityRegistry.connectivityRegistry.setShowOnLockscreen(sharedPreferences.getBoolean(
                        lockscreenKey,
                        context.getResources().getBoolean(R.bool.default_show_on_lockscreen))
                );
            }
        } else if (key.equals(allowOtherAppsKey)) {
            // Same guard: without a registry instance, no window refresh happens.
            if (ConnectivityRegistry.connectivityRegistry != null) {
                ConnectivityRegistry.connectivityRegistry.refreshWindow();
            }
        }
    }
}
