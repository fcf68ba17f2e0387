/*
 * Drives the status bar settings screen and applies changes to the running StatusBarController
 * when one exists. onCreate resolves keys, adjusts summaries and visibility by API level and
 * granted permissions, and attaches StatusBarPrefListener handlers to several entries. While
 * resumed, the change listener broadcasts the show flag, or updates controller colours, landscape
 * hiding, keyboard hiding and size in place. Enabling the replacement for the top status bar
 * without every required permission starts PermissionActivity under code 16. onActivityResult
 * rechecks permissions and stores the flag as false when some are still missing. Two static
 * helpers read the show and disable-top flags.
 */
package com.evrelix.miui.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.evrelix.miui.Extension.PreferenceText;
import com.evrelix.miui.R;
import com.evrelix.miui.StatusBar.StatusBar;
import com.evrelix.miui.activity.PermissionActivity;

import java.util.ArrayList;

import unnamed.BasePreferenceFragment;
import unnamed.CompatUtils;
import unnamed.SharedPrefsNames;
import unnamed.TelephonyMonitor;
import unnamed.PermissionUtil;
import unnamed.Logger;
import unnamed.StatusBarController;
import unnamed.StatusBarPrefListener;
import unnamed.Prefs;
import unnamed.VersionUtil;
import unnamed.AppHelper;

public class StatusBarFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate before super.onCreate and used for permission checks, colour resources and
     * the controller lookup.
     */
    public Context context;
    /**
     * The named prefs file from SharedPrefsNames, assigned at the end of onCreate;
     * onActivityResult writes corrections to it directly.
     */
    public SharedPreferences preferences;

    /**
     * Kept so the change listener and onActivityResult can force its checked state to the value
     * they settle on.
     */
    public SwitchPreferenceCompat disableTopStatusBarSwitch;

    /**
     * Keys resolved from string resources in onCreate and matched against the changed key in
     * onSharedPreferenceChanged.
     */
    public String keyShowStatusBar;

    public String keyStatusBarIcons;
    public String keyStatusBarBackgroundColor;
    public String keyStatusBarIconColor;
    public String keyNotifications;
    public String keyDisableTopStatusBar;
    public String keyHideStatusBarLandscape;
    public String keyStatusBarSize;
    public String keyStatusBarKeyboardHide;

    @Override
    public final void loadPreferences(String rootKey) {
        addPreferencesFromResource(R.xml.status_bar, rootKey);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        context = requireContext();
        super.onCreate(savedInstanceState);

        keyShowStatusBar = getString(R.string.show_status_bar_key);
        keyDisableTopStatusBar = getString(R.string.key_disable_top_status_bar);
        keyStatusBarIcons = getString(R.string.key_status_bar_icons);
        keyStatusBarBackgroundColor = getString(R.string.key_status_bar_background_color);
        keyStatusBarIconColor = getString(R.string.key_status_bar_icon_color);
        keyNotifications = getString(R.string.key_notifications);
        keyHideStatusBarLandscape = getString(R.string.key_hide_status_bar_landscape);
        keyStatusBarKeyboardHide = getString(R.string.key_status_bar_keyboard_hide);
        keyStatusBarSize = getString(R.string.key_status_bar_size);

        SwitchPreferenceCompat showStatusBarSwitch = (SwitchPreferenceCompat) findPreference(keyShowStatusBar);

        disableTopStatusBarSwitch = (SwitchPreferenceCompat) findPreference(keyDisableTopStatusBar);
        // On API 30 and above, the disable-top entry's summary is replaced by two warnings joined
        // by a blank line.
        if(VersionUtil.isAtLeast(30)) {
            Preference disableTopPref = disableTopStatusBarSwitch;
            String summary = getString(R.string.bsb_uninstall_warning) + "\n\n" + getString(R.string.bsb_disable_top_r_plus_back_warning);
            // A summary provider takes precedence over a plain summary
            if (disableTopPref.getSummaryProvider() != null) {
                Logger.error("Preference already has a SummaryProvider set.");
                // When a provider is present, onCreate returns here, so none of the setup below
                // runs, including the assignment of preferences.
                return;
            }
            // setSummary is skipped when the text is already equal, which avoids a needless
            // refresh of the entry.
            if (!TextUtils.equals(disableTopPref.getSummary(), summary)) {
                disableTopPref.setSummary(summary);
            }
        }

        Preference iconsStatusBarPref = findPreference(keyStatusBarIcons);
        // StatusBarPrefListener receives the fragment and an index, 0 to 3 across these entries,
        // one per clickable entry.
        iconsStatusBarPref.setOnPreferenceClickListener(new StatusBarPrefListener(this, 0));

        Preference notificationsPref = findPreference(keyNotifications);
        notificationsPref.setOnPreferenceClickListener(new StatusBarPrefListener(this, 1));

        Preference statusBarBlacklistPref = findPreference(getString(R.string.key_status_bar_blacklist));
        if(!PermissionUtil.hasCorePermission(context)) {
            // Hide the preference and let the adapter resync its list
            statusBarBlacklistPref.setVisible(false);
        } else {
            statusBarBlacklistPref.setOnPreferenceClickListener(new StatusBarPrefListener(this, 2));
        }

        Preference showNetworkTypePref = findPreference(getString(R.string.key_status_bar_show_network_type));
        showNetworkTypePref.setOnPreferenceClickListener(new StatusBarPrefListener(this, 3));
        SwitchPreferenceCompat showNetworkTypeSwitch = (SwitchPreferenceCompat) findPreference(getString(R.string.key_status_bar_show_network_type));
        TelephonyMonitor mobileDataManager = TelephonyMonitor.instance;
        // checkSelfPermission returns 0 for a granted permission; below API 30 this counts as
        // granted whatever the result.
        final boolean hasPhonePermission = CompatUtils.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 || !VersionUtil.isAtLeast(30);
        showNetworkTypeSwitch.setChecked(hasPhonePermission);
        // The switch is shown only while the phone state permission is lacking, e.g. API 31
        // without the grant gives unchecked and visible.
        boolean showNetworkTypeVisible = !hasPhonePermission;
        showNetworkTypeSwitch.setVisible(showNetworkTypeVisible);

        PreferenceText statusBarInfoText = (PreferenceText) findPreference(getString(R.string.key_status_bar_info_text));
        // The text is stored on the PreferenceText and pushed to its TextView only if that view
        // already exists.
        String infoText = statusBarInfoText.text = getString(R.string.status_bar_limitations) + "\n" + getString(R.string.status_bar_limitations_2);
        TextView infoTextView = statusBarInfoText.textView;
        if (infoTextView != null) {
            infoTextView.setText(infoText);
        }

        preferences = context.getSharedPreferences(SharedPrefsNames.getPrefsName(context), Context.MODE_PRIVATE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so changes made while the fragment is paused
        // are not applied.
        preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        preferenceManager.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Branches are tested in order; a key matching none of them is ignored.
        if (key.equals(keyShowStatusBar)) {
            final boolean show = sharedPreferences.getBoolean(key, false);
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.SHOW_STATUS_BAR_CHANGED", "com.example.miui.EXTRA_BOOLEAN", show);

        } else if (key.equals(keyDisableTopStatusBar)) {
            // The missing permissions list decides the outcome: an empty list applies the stored
            // value directly, otherwise enabling requests permissions and disabling turns the
            // controller off.
            ArrayList<String> missing = StatusBarController.getMissingPermissions(context);
            boolean disableTopStatusBar = sharedPreferences.getBoolean(key, false);

            // The switch is set from the stored value before any permission check, so it shows on
            // even while permissions are requested.
            disableTopStatusBarSwitch.setChecked(disableTopStatusBar);
            if(missing.size() == 0) {
                StatusBarController controller = StatusBarController.instance;
                if (controller != null) controller.setEnabled(disableTopStatusBar, controller.windowParams);
            } else if(disableTopStatusBar) {
                // The request code 16 passed here is the value that onActivityResult matches for
                // this flow.
                PermissionActivity.requestPermissions(requireActivity(), missing, 16, 2);
            } else {
                StatusBarController controller = StatusBarController.instance;
                if (controller != null) controller.setEnabled(false, controller.windowParams);
            }

        } else if (key.equals(keyStatusBarBackgroundColor)) {
            // Colour changes are applied only when a controller instance exists, and skipped when
            // it has no status bar view yet.
            if (StatusBarController.instance != null) {
                int defaultColor = context.getColor(R.color.status_bar_background_color);
                int color = sharedPreferences.getInt(key, defaultColor);

                StatusBar statusBar = StatusBarController.getInstance(context).statusBar;
                if (statusBar == null) return;
                statusBar.setBackgroundColor(color);
            }
        } else if (key.equals(keyStatusBarIconColor)) {
            if (StatusBarController.instance != null) {
                int defaultColor = context.getColor(R.color.status_bar_icon_color);
                int color = sharedPreferences.getInt(key, defaultColor);

                StatusBar statusBar = StatusBarController.getInstance(context).statusBar;
                if (statusBar == null) return;
                statusBar.setAccentColor(color);
            }
        } else if (key.equals(keyHideStatusBarLandscape)) {
            if (StatusBarController.instance != null) {
                StatusBarController statusBarController = StatusBarController.getInstance(context);
                // If the device is in landscape and hiding is now on, the bar is hidden at once;
                // any other combination recalculates the state.
                statusBarController.hideInLandscape = sharedPreferences.getBoolean(key, false);
                if(statusBarController.getController().getConfig().type == Configuration.ORIENTATION_LANDSCAPE && statusBarController.hideInLandscape) statusBarController.applyState(true);
                else statusBarController.updateState();
            }
        } else if (key.equals(keyStatusBarKeyboardHide)) {
            if (StatusBarController.instance != null) {
                StatusBarController controller = StatusBarController.getInstance(context);
                // The fallback comes from a bool resource, and the result is applied at once using
                // the current keyboard state.
                controller.hideOnKeyboard = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_status_bar_keyboard_hide));
                controller.getController().applyKeyboardState(controller.statusBar, controller.getKeyboardState());
            }
        } else if (key.equals(keyStatusBarSize)) {
            if (StatusBarController.instance != null) {
                StatusBarController controller = StatusBarController.getInstance(context);
                // Size falls back to the integer resource default when no value is stored.
                controller.setSize(sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_status_bar_size)));
            }
        }
    }

    /**
     * Reads the same key and false default that the change listener uses for showing the status
     * bar.
     */
    public static boolean isStatusBarShown(Context context) {
        return Prefs.getPreferences(context, context, Context.MODE_PRIVATE).getBoolean(context.getString(R.string.show_status_bar_key), false);
    }

    /**
     * Reads the disable-top flag with a false default, matching the change listener.
     */
    public static boolean isTopStatusBarDisabled(Context context) {
        return Prefs.getPreferences(context, context, Context.MODE_PRIVATE).getBoolean(context.getString(R.string.key_disable_top_status_bar), false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 16:
                // Permissions are checked again because the result code alone does not show
                // whether every required one was granted.
                boolean noMissingPermissions = StatusBarController.getMissingPermissions(context).size() == 0;
                disableTopStatusBarSwitch.setChecked(noMissingPermissions);
                if (noMissingPermissions) {
                    AppHelper.sendBroadcast(context, "com.example.miui.UPDATE_NOTIFICATIONS");
                } else {
                    // The false flag is written with the listener detached, so the write does not
                    // re-enter the disable-top branch and request permissions again.
                    preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
                    preferences.edit().putBoolean(keyDisableTopStatusBar, false).apply();
                    preferenceManager.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
                }
                StatusBarController bar = StatusBarController.instance;
                // The controller is enabled only when the activity returned RESULT_OK and no
                // permission is missing; otherwise it is disabled.
                if (bar != null) bar.setEnabled(resultCode == Activity.RESULT_OK && noMissingPermissions, bar.windowParams);
                break;
            // Repeats the network type check from onCreate, so the switch's checked and visible
            // state follow the phone state permission now held.
            case 643:
                SwitchPreferenceCompat showNetworkTypePref = (SwitchPreferenceCompat) findPreference(getString(R.string.key_status_bar_show_network_type));
                TelephonyMonitor mobileDataManager = TelephonyMonitor.instance;
                boolean hasPhonePermission = CompatUtils.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 || !VersionUtil.isAtLeast(30);
                showNetworkTypePref.setChecked(hasPhonePermission);
                boolean showNetworkTypeVisible = !hasPhonePermission;
                showNetworkTypePref.setVisible(showNetworkTypeVisible);
                break;
        }
    }

}
