/*
 * Exposes a quick-settings layout screen and turns each stored setting change into a broadcast or
 * an activity launch. onCreate first resolves every preference key and its resource default, then
 * looks up the matching slider and switch widgets. The fragment listens for SharedPreferences
 * changes only while resumed. For each known key the listener reads the new value, falling back to
 * the resource default, and broadcasts it with an action for that setting. Tile size and panel
 * footer changes instead send one shared update action that carries no value.
 */
package com.evrelix.miui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.SystemIconsActivity;
import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderPreference;

import unnamed.AppHelper;
import unnamed.BasePreferenceFragment;
import unnamed.LaunchConfig;
import unnamed.OpenActivityListener;

public class LayoutFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Captured in onCreate before anything else and used as the sender for every broadcast the
     * change listener makes.
     */
    public Context context;
    /**
     * The default SharedPreferences of the context; the listener is attached to and detached from
     * this instance in onResume and onPause.
     */
    public SharedPreferences preferences;

    /**
     * Preference keys read from string resources in onCreate; onSharedPreferenceChanged picks its
     * branch by comparing the changed key with these.
     */
    public String keyQsRows;
    public String keyQsColumns;
    public String keyQsSmallColumns;
    public String keyPanelCornerRadius;
    public String keyPanelPadding;
    public String keySystemIcons;
    public String keyHideTileText;
    public String keyShowAlarmFooter;
    public String keyCropAppsToCircle;
    public String keyUse24hrClock;
    public String keyTileSize;
    public String keyShowPanelFooter;

    /**
     * Widgets looked up by the keys above; the change listener reads new values from
     * SharedPreferences, not from these objects.
     */
    public AdvancedSliderPreference qsRowsSlider;
    public AdvancedSliderPreference qsColumnsSlider;
    public AdvancedSliderPreference qsSmallColumnsSlider;
    public AdvancedSliderPreference panelCornerRadiusSlider;
    public AdvancedSliderPreference panelPaddingSlider;
    public SwitchPreferenceCompat hideTileTextSwitch;
    public SwitchPreferenceCompat showAlarmFooterSwitch;
    public SwitchPreferenceCompat cropAppsToCircleSwitch;
    public SwitchPreferenceCompat use24hrClockSwitch;
    public AdvancedSliderPreference tileSizeSlider;
    public SwitchPreferenceCompat showPanelFooterSwitch;

    /**
     * Fallbacks from integer and bool resources, used when a key has no stored value, e.g.
     * getInt(keyQsRows, defaultQsRows) yields defaultQsRows after the entry is removed.
     */
    public int defaultQsRows;
    public int defaultQsColumns;
    public int defaultQsSmallColumns;
    public int defaultPanelCornerRadius;
    public int defaultPanelPadding;
    public boolean defaultHideTileText;
    public boolean defaultShowAlarmFooter;
    public boolean defaultCropAppsToCircle;
    public boolean defaultUse24hrClock;
    public int defaultTileSize;
    public boolean defaultShowPanelFooter;

    @Override
    public final void loadPreferences(String rootKey) {
        addPreferencesFromResource(R.xml.layout, rootKey);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the field is already set for any code reached
        // from the base class's creation.
        context = requireContext();
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        keyQsRows = getString(R.string.key_qs_rows);
        keyQsColumns = getString(R.string.key_qs_columns);
        keyQsSmallColumns = getString(R.string.key_qs_small_columns);
        keyPanelCornerRadius = getString(R.string.key_panel_corner_radius);
        keyPanelPadding = getString(R.string.key_panel_padding);
        keySystemIcons = getString(R.string.key_system_icons);
        keyHideTileText = getString(R.string.key_hide_tile_text);
        keyShowAlarmFooter = getString(R.string.key_show_alarm_footer);
        keyCropAppsToCircle = getString(R.string.key_crop_apps_to_circle);
        keyUse24hrClock = getString(R.string.key_use_24hr_clock);
        keyTileSize = getString(R.string.key_tile_size);
        keyShowPanelFooter = getString(R.string.key_show_panel_footer);

        final Resources res = getResources();
        defaultQsRows = res.getInteger(R.integer.default_qs_rows);
        defaultQsColumns = res.getInteger(R.integer.default_qs_columns);
        defaultQsSmallColumns = res.getInteger(R.integer.default_qs_small_columns);
        defaultPanelCornerRadius = res.getInteger(R.integer.default_panel_corner_radius);
        defaultPanelPadding = res.getInteger(R.integer.default_panel_padding);
        defaultHideTileText = res.getBoolean(R.bool.default_hide_tile_text);
        defaultShowAlarmFooter = getResources().getBoolean(R.bool.default_show_alarm_footer);
        defaultCropAppsToCircle = res.getBoolean(R.bool.default_crop_apps_to_circle);
        defaultUse24hrClock = res.getBoolean(R.bool.default_use_24hr_clock);
        defaultTileSize = res.getInteger(R.integer.default_tile_size);
        defaultShowPanelFooter = res.getBoolean(R.bool.default_show_panel_footer);

        // A tap on the system icons entry is handled by OpenActivityListener rather than by this
        // fragment.
        Preference systemIconsPref = findPreference(keySystemIcons);
        systemIconsPref.setOnPreferenceClickListener(new OpenActivityListener(16, this));

        // findPreference returns null for a key missing from the loaded XML, and the cast throws
        // if the XML declares another preference type under that key.
        qsRowsSlider = (AdvancedSliderPreference) findPreference(keyQsRows);
        qsColumnsSlider = (AdvancedSliderPreference) findPreference(keyQsColumns);
        qsSmallColumnsSlider = (AdvancedSliderPreference) findPreference(keyQsSmallColumns);
        panelCornerRadiusSlider = (AdvancedSliderPreference) findPreference(keyPanelCornerRadius);
        panelPaddingSlider = (AdvancedSliderPreference) findPreference(keyPanelPadding);

        hideTileTextSwitch = (SwitchPreferenceCompat) findPreference(keyHideTileText);
        showAlarmFooterSwitch = (SwitchPreferenceCompat) findPreference(keyShowAlarmFooter);
        cropAppsToCircleSwitch = (SwitchPreferenceCompat) findPreference(keyCropAppsToCircle);
        use24hrClockSwitch = (SwitchPreferenceCompat) findPreference(keyUse24hrClock);

        tileSizeSlider = (AdvancedSliderPreference) findPreference(keyTileSize);

        showPanelFooterSwitch = (SwitchPreferenceCompat) findPreference(keyShowPanelFooter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so changes made while the fragment is paused
        // send no broadcasts.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Branches are tested in order and the first matching key wins; a key matching none of
        // them is ignored.
        if (key.equals(keyQsRows)) {
            // The stored rows value is broadcast as an int extra; with no stored value the
            // resource default is sent instead.
            final int rows = sharedPreferences.getInt(key, defaultQsRows);
            AppHelper.sendIntBroadcast(rows, context, "com.example.miui.QS_ROWS");

        } else if (key.equals(keyQsColumns)) {
            final int columns = sharedPreferences.getInt(key, defaultQsColumns);
            AppHelper.sendIntBroadcast(columns, context, "com.example.miui.QS_COLUMNS");

        } else if (key.equals(keyQsSmallColumns)) {
            final int smallColumns = sharedPreferences.getInt(key, defaultQsSmallColumns);
            AppHelper.sendIntBroadcast(smallColumns, context, "com.example.miui.QS_SMALL_COLUMNS");

        } else if (key.equals(keyPanelCornerRadius)) {
            final int radius = sharedPreferences.getInt(key, defaultPanelCornerRadius);
            AppHelper.sendIntBroadcast(radius, context, "com.example.miui.INTENT_UPDATE_PANEL_CORNER_RADIUS");

        } else if (key.equals(keyPanelPadding)) {
            final int padding = sharedPreferences.getInt(key, defaultPanelPadding);
            AppHelper.sendIntBroadcast(padding, context, "com.example.miui.INTENT_UPDATE_PANEL_PADDING");

        } else if (key.equals(keySystemIcons)) {
            int launchValue = LaunchConfig.value;
            Intent sysIconIntent = new Intent(requireContext(), SystemIconsActivity.class);
            requireActivity().startActivity(sysIconIntent);

        } else if (key.equals(keyHideTileText)) {
            // Sent with a hand-built Intent rather than the helper, but with the same boolean
            // extra name that the other switches use.
            final boolean hideTileText = sharedPreferences.getBoolean(key, defaultHideTileText);
            Intent hideTileTextIntent = new Intent("com.example.miui.HIDE_TILE_TEXT_CHANGED")
                    .putExtra("com.example.miui.EXTRA_BOOLEAN", hideTileText);
            context.sendBroadcast(hideTileTextIntent);

        } else if (key.equals(keyCropAppsToCircle)) {
            final boolean cropToCircle = sharedPreferences.getBoolean(keyCropAppsToCircle, defaultCropAppsToCircle);
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.CROP_APPS_TO_CIRCLE", "com.example.miui.EXTRA_BOOLEAN", cropToCircle);

        } else if (key.equalsIgnoreCase(keyUse24hrClock)) {
            final boolean use24hr = sharedPreferences.getBoolean(keyUse24hrClock, defaultUse24hrClock);
            AppHelper.sendBooleanBroadcast(context, "com.example.miui.USE_24HR_CLOCK", "com.example.miui.EXTRA_BOOLEAN", use24hr);

        } else if (key.equals(keyShowAlarmFooter)) {
            final boolean showAlarm = sharedPreferences.getBoolean(key, defaultShowAlarmFooter);
            Intent showAlarmFooter = new Intent("com.example.miui.SHOW_ALARM_FOOTER_CHANGED")
                    .putExtra("com.example.miui.EXTRA_BOOLEAN", showAlarm);
            context.sendBroadcast(showAlarmFooter);

        } else if (key.equals(keyTileSize)) {
            // Tile size changes carry no value; receivers only get the trigger action, the same
            // one the panel footer branch sends.
            AppHelper.sendBroadcast(context, "com.example.miui.TRIGGER_UPDATE");

        } else if (key.equals(keyShowPanelFooter)) {
            AppHelper.sendBroadcast(context, "com.example.miui.TRIGGER_UPDATE");
        }
    }

}
