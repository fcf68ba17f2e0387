/*
 * Manages notification settings, keeping the stored show-notifications flag in step with the
 * system's notification listener access. onCreate resolves keys and resource defaults, forces the
 * flag off without access, and wires the blacklist entry. While resumed, each changed key either
 * becomes a broadcast or is applied to the NotificationCenter and QsPanelController instances,
 * when they exist. Turning the flag on without access, or off while access is still granted, opens
 * the system listener settings under request code 7. onActivityResult then rechecks access and
 * either broadcasts an update or writes the flag back to false.
 */
package com.evrelix.miui.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.evrelix.miui.Notifications.NotificationListener;
import com.evrelix.miui.R;

import java.util.Map;

import unnamed.BasePreferenceFragment;
import unnamed.ErrorLogger;
import unnamed.NotificationCenter;
import unnamed.NotificationView;
import unnamed.OpenBlacklistListener;
import unnamed.PermissionUtil;
import unnamed.QsPanelController;
import unnamed.SharedPrefsNames;
import unnamed.AppHelper;

public class NotificationsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate before super.onCreate and used for permission checks, resources and
     * broadcasts in the other methods.
     */
    public Context context;

    /**
     * Keys resolved from string resources in onCreate and compared with the changed key in
     * onSharedPreferenceChanged.
     */
    public String keyShowNotifications;
    public String keyNotificationsDynamicColours;
    public String keyNotificationBackgroundColor;

    public String keyHideNotifSpacing;
    public String keyHidePersistantNotifs;
    public String keyOnlyShowMusicNotifs;
    public String keyAutoExpandNotifs;
    public String keyQuickClearNotifs;
    public String keyMiuiNotifsFix;
    public String keyAutoCloseAfterClearingNotifs;

    /**
     * Kept so onCreate and onActivityResult can set the checked state to match the real listener
     * access.
     */
    public SwitchPreferenceCompat showNotificationsSwitch;

    /**
     * Resource defaults used when the corresponding boolean key has no stored value.
     */
    public boolean defaultHideNotifSpacing;
    public boolean defaultHidePersistantNotifs;
    public boolean defaultOnlyShowMusicNotifs;
    public boolean defaultAutoExpandNotifs;
    public boolean defaultQuickClearNotifs;

    @Override
    public final void loadPreferences(String rootKey) {
        addPreferencesFromResource(R.xml.notifications, rootKey);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        context = requireContext();
        super.onCreate(savedInstanceState);

        keyShowNotifications = getString(R.string.show_notifications_key);
        keyNotificationsDynamicColours = getString(R.string.notifications_dynamic_colours_key);
        keyNotificationBackgroundColor = getString(R.string.key_notification_background_color);
        keyHideNotifSpacing = getString(R.string.key_hide_notif_spacing);
        keyHidePersistantNotifs = getString(R.string.key_hide_persistant_notifs);
        keyOnlyShowMusicNotifs = getString(R.string.key_only_show_music_notifs);
        keyAutoExpandNotifs = getString(R.string.key_auto_expand_notifs);
        keyQuickClearNotifs = getString(R.string.key_quick_clear_notifs);
        keyMiuiNotifsFix = getString(R.string.key_miui_notifs_fix);
        keyAutoCloseAfterClearingNotifs = getString(R.string.key_auto_close_after_clearing_notifs);

        showNotificationsSwitch = (SwitchPreferenceCompat) findPreference(keyShowNotifications);

        int defaultNotifBgColor = context.getColor(R.color.default_notification_background_color);

        defaultHideNotifSpacing = context.getResources().getBoolean(R.bool.default_hide_notif_spacing);
        defaultHidePersistantNotifs = context.getResources().getBoolean(R.bool.default_hide_persistant_notifs);
        defaultOnlyShowMusicNotifs = context.getResources().getBoolean(R.bool.default_only_show_music_notifs);
        defaultAutoExpandNotifs = context.getResources().getBoolean(R.bool.default_auto_expand_notifs);
        defaultQuickClearNotifs = context.getResources().getBoolean(R.bool.default_quick_clear_notifs);

        // Without listener access the switch is turned off silently, without triggering this listener
        if(!PermissionUtil.hasNotificationAccess(context)) {
            // The false flag is written to the prefs file named by SharedPrefsNames while the
            // listener is detached, then the listener is re-attached so later user changes are
            // still handled.
            preferenceManager.getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);
            context.getSharedPreferences(SharedPrefsNames.getPrefsName(context), Context.MODE_PRIVATE).edit().putBoolean(keyShowNotifications, false).apply();
            showNotificationsSwitch.setChecked(false);
            preferenceManager.getPreferenceScreen().getSharedPreferences()
                    .registerOnSharedPreferenceChangeListener(this);
        }

        Preference blacklistPref = findPreference(getString(R.string.key_notifications_blacklist));
        // A tap on the blacklist entry is handled by OpenBlacklistListener rather than by this
        // fragment.
        blacklistPref.setOnPreferenceClickListener(new OpenBlacklistListener(21, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so stored changes made while paused are not
        // acted on.
        preferenceManager.getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        preferenceManager.getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Four cases: requested with access sends an update broadcast; requested without access,
        // or turned off while access remains, both open listener settings; off without access does
        // nothing.
        if (key.equals(keyShowNotifications)) {
            boolean hasAccess = PermissionUtil.hasNotificationAccess(context);
            boolean shouldShow = sharedPreferences.getBoolean(keyShowNotifications, false);

            if (shouldShow && hasAccess) {
                AppHelper.sendBroadcast(context, "com.example.miui.UPDATE_NOTIFICATIONS");

            } else if (shouldShow || hasAccess) {
                Context context = requireContext();
                // The toast asks to enable the app when access is missing and to disable it when
                // access is still granted but the switch was turned off.
                AppHelper.showToast(Toast.LENGTH_SHORT, context, !hasAccess ? context.getString(R.string.enable_app) : context.getString(R.string.disable_app));
                // The listener settings intent names NotificationListener as its component, and
                // its result returns to onActivityResult under code 7.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                PermissionUtil.putComponentExtra(intent, NotificationListener.class);
                try {
                    startActivityForResult(intent, 7);
                } catch (ActivityNotFoundException e) {
                    // If no activity handles the settings intent, the error is logged and the
                    // switch keeps whatever was stored.
                    ErrorLogger.log(e);
                }
            }
        } else if (key.equals(keyNotificationsDynamicColours)) {
            // Dynamic colours default to false and are broadcast under the plain extra name,
            // unlike the other switches, which use the boolean extra name.
            final boolean dynamicColors = sharedPreferences.getBoolean(key, false);
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.DYNAMIC_NOTIF_COLORS", "com.example.miui.EXTRA", dynamicColors);

        } else if (key.equals(keyNotificationBackgroundColor)) {
            // The colour is read back through CustomiseColoursFragment rather than from the
            // changed key, then pushed to whichever of the two instances currently exists.
            int backgroundColor = CustomiseColoursFragment.getBackgroundColor(context);
            if (NotificationCenter.instance != null) NotificationCenter.getInstance(context).setBackgroundColor(backgroundColor);
            if (QsPanelController.hasInstance()) QsPanelController.instance.applyCardColor(backgroundColor);

        } else if (key.equals(keyHideNotifSpacing)) {
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.NOTIFS_HIDE_SPACING", "com.example.miui.EXTRA_BOOLEAN", sharedPreferences.getBoolean(key, defaultHideNotifSpacing));

        } else if (key.equals(keyHidePersistantNotifs)) {
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.HIDE_PERSISTANT_NOTIFS", "com.example.miui.EXTRA_BOOLEAN", sharedPreferences.getBoolean(key, defaultHidePersistantNotifs));

        } else if (key.equals(keyOnlyShowMusicNotifs)) {
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.ONLY_SHOW_MUSIC_NOTIFS", "com.example.miui.EXTRA_BOOLEAN", sharedPreferences.getBoolean(key, defaultOnlyShowMusicNotifs));

        } else if (key.equals(keyAutoExpandNotifs)) {
            NotificationCenter notificationCenter = NotificationCenter.getInstance(context);
            // The static autoExpand flag and the local are assigned the same value, so both the
            // flag and the loop below see it.
            boolean autoExpand = NotificationCenter.autoExpand = sharedPreferences.getBoolean(key, defaultAutoExpandNotifs);

            // Only views already in the map are updated here; the static flag is also set.
            for(Map.Entry<String, NotificationView> notifEntry : notificationCenter.notificationViews.entrySet()) {
                notifEntry.getValue().setAutoExpand(autoExpand);
            }

        } else if (key.equals(keyQuickClearNotifs)) {
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.QUICK_CLEAR_NOTIFS_BTN", "com.example.miui.EXTRA_BOOLEAN", sharedPreferences.getBoolean(key, defaultQuickClearNotifs));

        } else if (key.equals(keyMiuiNotifsFix)) {
            // The value is stored on the NotificationCenter and pushed to every existing
            // notification view.
            final boolean miuiFix = sharedPreferences.getBoolean(key, false);

            NotificationCenter notificationCenter = NotificationCenter.getInstance(context);
            notificationCenter.miuiNotifFix = miuiFix;
            for (NotificationView notificationView : notificationCenter.notificationViews.values()) {
                notificationView.setMiuiNotifFix(miuiFix);
            }
        }
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 7 matches the startActivityForResult call that opens listener settings; other codes
        // are ignored.
        switch (requestCode) {
            case 7:
                boolean hasAccess = PermissionUtil.hasNotificationAccess(context);
                // The switch reflects the access actually granted, whatever the user chose on the
                // settings screen.
                showNotificationsSwitch.setChecked(hasAccess);

                if (hasAccess) {
                    AppHelper.sendBroadcast(context, "com.example.miui.UPDATE_NOTIFICATIONS");
                } else {
                    // The false flag is written to the prefs file named by SharedPrefsNames with
                    // the listener detached, so this correction is not handled as a user change;
                    // the listener is re-attached afterwards.
                    preferenceManager.getSharedPreferences()
                            .unregisterOnSharedPreferenceChangeListener(this);
                    context.getSharedPreferences(SharedPrefsNames.getPrefsName(context), Context.MODE_PRIVATE).edit().putBoolean(keyShowNotifications, false).apply();
                    preferenceManager.getPreferenceScreen().getSharedPreferences()
                            .registerOnSharedPreferenceChangeListener(this);
                }
        }
    }

}
