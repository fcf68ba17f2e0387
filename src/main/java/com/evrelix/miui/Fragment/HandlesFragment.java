/*
 * Settings screen for the edge handles, loaded from the handles preference XML. onCreate resolves
 * every key from string resources and hides or wires the blacklist entry depending on the core
 * permission. It also syncs the hide-icon switch from the stored handle colour, fills the guide
 * text and sets the enabled state of each handle's size group. The change listener, registered
 * only while resumed, keeps those groups in step with the per-handle enabled switches. It also
 * forwards each handle setting to the existing HandleController: shared options go to all three
 * handles, per-handle ones by index. setGroupEnabled is shared by onCreate and the listener.
 */
package com.evrelix.miui.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.evrelix.miui.Extension.PreferenceText;
import com.evrelix.miui.R;
import com.evrelix.miui.handle.HandleView;

import java.util.Objects;

import unnamed.BasePreferenceFragment;
import unnamed.ChangeListener;
import unnamed.PermissionUtil;
import unnamed.HandleController;
import unnamed.Prefs;

/**
 * Settings for three edge handles: bottom, left and right. HandleController calls address them as
 * indices 0, 1 and 2. Changes are pushed live only when a HandleController instance already exists;
 * otherwise they are just stored.
 */
public class HandlesFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Default preferences captured in onCreate; applyEnabledStates reads through this field, so it
     * must not run before onCreate.
     */
    public SharedPreferences preferences;

    /**
     * Used only to find the blacklist entry, whose visibility depends on the core permission.
     */
    public String blacklistKey;

    /**
     * Keys for options that the listener applies to all three handles with one shared value.
     */
    public String fullWidthIconKey;
    public String hideIconKey;
    public String hideInFullscreenKey;
    public String hideInLandscapeKey;
    public String hideKeyboardKey;

    /**
     * Per-handle switches; setGroupEnabled maps each one to its width, height and offset
     * preferences.
     */
    public String bottomEnabledKey;
    public String leftEnabledKey;
    public String rightEnabledKey;

    /**
     * Width keys are forwarded through setLength, with the handle index and an integer resource
     * default.
     */
    public String bottomWidthKey;
    public String leftWidthKey;
    public String rightWidthKey;

    /**
     * Height keys are forwarded through setThickness, each with its own integer default.
     */
    public String bottomHeightKey;
    public String leftHeightKey;
    public String rightHeightKey;

    /**
     * Offset keys are forwarded through setOffset with the handle index.
     */
    public String bottomOffsetKey;
    public String leftOffsetKey;
    public String rightOffsetKey;

    @Override
    public final void loadPreferences(String str) {
        addPreferencesFromResource(R.xml.handles, str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Context context = requireContext();
        preferences = Prefs.getDefaultPreferences(context, context, 0);

        blacklistKey = getString(R.string.key_handle_blacklist);

        fullWidthIconKey = getString(R.string.handle_full_width_icon_key);
        hideIconKey = getString(R.string.handle_hide_icon_key);
        hideInFullscreenKey = getString(R.string.handle_hide_in_fullscreen_key);
        hideInLandscapeKey = getString(R.string.handle_hide_in_landscape_key);
        hideKeyboardKey = getString(R.string.handle_hide_keyboard_key);

        bottomEnabledKey = getString(R.string.handle_bottom_enabled_key);
        leftEnabledKey = getString(R.string.handle_left_enabled_key);
        rightEnabledKey = getString(R.string.handle_right_enabled_key);

        bottomWidthKey = getString(R.string.handle_bottom_width_key);
        leftWidthKey = getString(R.string.handle_left_width_key);
        rightWidthKey = getString(R.string.handle_right_width_key);

        bottomHeightKey = getString(R.string.handle_bottom_height_key);
        leftHeightKey = getString(R.string.handle_left_height_key);
        rightHeightKey = getString(R.string.handle_right_height_key);

        bottomOffsetKey = getString(R.string.handle_bottom_offset_key);
        leftOffsetKey = getString(R.string.handle_left_offset_key);
        rightOffsetKey = getString(R.string.handle_right_offset_key);

        // Both branches below use this preference, so it must exist in the handles XML or a
        // NullPointerException follows.
        Preference blacklistPreference = findPreference(blacklistKey);
        if (!PermissionUtil.hasCorePermission(requireContext())) {
            // Hide the preference and let its adapter refresh the list
            blacklistPreference.setVisible(false);
        } else {
            // The click handler is attached only when the core permission is held.
            blacklistPreference.setOnPreferenceClickListener(new ChangeListener(18, this));
        }

        // The hide-icon switch is driven only while a HandleController exists. It gets true exactly
        // when the stored handle colour is fully transparent. For example, 0x00FFFFFF has alpha 0
        // and gives true, while 0x80FFFFFF gives false.
        if (HandleController.instance != null) {
            SwitchPreferenceCompat hideIcon = (SwitchPreferenceCompat) findPreference(hideIconKey);
            Context context2 = requireContext();
            if (HandleController.instance == null) {
                HandleController.instance = new HandleController(Objects.requireNonNull(context2.getApplicationContext()));
            }
            Context context3 = requireContext();
            hideIcon.setChecked(Color.alpha(Prefs.getPreferences(context3, 0).getInt(context3.getString(R.string.key_handle_color),
                    context3.getColor(R.color.default_handle_color))) == 0);
        }
        // The guide text is stored in the preference's text field. It is also set on the label
        // directly, but only when that label already exists, so a label already on screen changes
        // at once.
        PreferenceText infoText = (PreferenceText) findPreference(getString(R.string.key_handles_info_text));
        String text = getString(R.string.handle_left_right_guide);
        infoText.text = text;
        TextView label = infoText.textView;
        if (label != null) {
            label.setText(text);
        }
        // Runs last, so each handle's size group matches its stored switch before any change event
        // arrives.
        applyEnabledStates();
    }

    /**
     * Reads the three enabled switches, each with its resource default, and enables or disables
     * the matching size group. For example, with left stored false and the other two unset with
     * defaults of true, only the left width, height and offset preferences end up disabled.
     */
    public final void applyEnabledStates() {
        SharedPreferences preferences2 = preferences;
        boolean value = preferences2.getBoolean(bottomEnabledKey, getResources().getBoolean(R.bool.default_handle_bottom_enabled));
        setGroupEnabled(bottomEnabledKey, value);
        SharedPreferences preferences1 = preferences;
        boolean value1 = preferences1.getBoolean(leftEnabledKey, getResources().getBoolean(R.bool.default_handle_left_enabled));
        setGroupEnabled(leftEnabledKey, value1);
        SharedPreferences preferences = this.preferences;
        boolean value2 = preferences.getBoolean(rightEnabledKey, getResources().getBoolean(R.bool.default_handle_right_enabled));
        setGroupEnabled(rightEnabledKey, value2);
    }

    /**
     * key must be one of the three enabled keys; any other key returns with nothing changed. All
     * three preferences of the chosen group must exist, because findPreference returns null for a
     * missing key and setEnabled would then throw. z is applied to all three alike.
     */
    public final void setGroupEnabled(String key, boolean z) {
        Preference widthPreference;
        Preference heightPreference;
        Preference offsetPreference;

        // Matched by equals in this order, so if two resource strings were equal, the first
        // matching branch would win.
        if (key.equals(bottomEnabledKey)) {
            widthPreference = findPreference(bottomWidthKey);
            heightPreference = findPreference(bottomHeightKey);
            offsetPreference = findPreference(bottomOffsetKey);
        } else if (key.equals(leftEnabledKey)) {
            widthPreference = findPreference(leftWidthKey);
            heightPreference = findPreference(leftHeightKey);
            offsetPreference = findPreference(leftOffsetKey);
        } else if (key.equals(rightEnabledKey)) {
            widthPreference = findPreference(rightWidthKey);
            heightPreference = findPreference(rightHeightKey);
            offsetPreference = findPreference(rightOffsetKey);
        } else {
            return;
        }

        widthPreference.setEnabled(z);
        heightPreference.setEnabled(z);
        offsetPreference.setEnabled(z);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the listener is active only while the screen
        // is resumed.
        preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so changes made elsewhere while paused reach
        // HandleController only through its own reading of preferences.
        preferenceManager.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // manager is the existing controller or null; nothing here creates one when none exists.
        // With null, only the enabled-key branches still do work, updating the UI groups, and
        // every other change is just stored.
        HandleController manager;
        if (HandleController.instance != null) {
            Context context = requireContext();
            manager = HandleController.instance;
            if (manager == null) {
                manager = new HandleController(Objects.requireNonNull(context.getApplicationContext()));
                HandleController.instance = manager;
            }
        } else {
            manager = null;
        }

        if (key.equals(fullWidthIconKey)) {
            if (manager != null) {
                boolean value = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_full_width_icon));
                // Full width is applied to the left, bottom and right handles with the same value.
                manager.setFullWidth(manager.leftHandle, value);
                HandleView handleView1 = manager.bottomHandle;
                manager.setFullWidth(handleView1, value);
                HandleView handleView = manager.rightHandle;
                manager.setFullWidth(handleView, value);
            }
        } else if (key.equals(hideIconKey)) {
            if (manager != null) {
                boolean value1 = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_hide_icon));
                // Transparency is applied to all three handles with the same value.
                manager.setTransparent(manager.leftHandle, value1);
                HandleView handleView11 = manager.bottomHandle;
                manager.setTransparent(handleView11, value1);
                HandleView handleView = manager.rightHandle;
                manager.setTransparent(handleView, value1);
            }
        } else if (key.equals(hideInFullscreenKey)) {
            if (manager != null) {
                boolean value2 = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_hide_in_fullscreen));
                // The flag is written into each handle's state first, and one updateVisibility
                // call then applies all three.
                manager.leftHandle.getState().hideInFullscreen = value2;
                manager.bottomHandle.getState().hideInFullscreen = value2;
                manager.rightHandle.getState().hideInFullscreen = value2;
                manager.updateVisibility();
            }
        } else if (key.equals(hideInLandscapeKey)) {
            if (manager != null) {
                boolean value3 = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_hide_landscape));
                // Same pattern: state flags first, one visibility update after.
                manager.leftHandle.getState().hideInLandscape = value3;
                manager.bottomHandle.getState().hideInLandscape = value3;
                manager.rightHandle.getState().hideInLandscape = value3;
                manager.updateVisibility();
            }
        } else if (key.equals(hideKeyboardKey)) {
            if (manager != null) {
                boolean value4 = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_hide_keyboard));
                HandleView handleView12 = manager.leftHandle;
                // The keyboard flag likewise goes to every handle before a single visibility
                // update.
                handleView12.getState().hideWithKeyboard = value4;
                HandleView handleView1 = manager.bottomHandle;
                handleView1.getState().hideWithKeyboard = value4;
                HandleView handleView13 = manager.rightHandle;
                handleView13.getState().hideWithKeyboard = value4;
                manager.updateVisibility();
            }
        } else if (key.equals(bottomEnabledKey)) {
            boolean value5 = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_bottom_enabled));
            // The size group is updated even with no controller, so the UI always follows the
            // switch.
            setGroupEnabled(bottomEnabledKey, value5);
            if (manager != null) {
                // Only the state flag is set here; updateVisibility is what applies it on screen.
                manager.getHandleAt(0).getState().enabled = value5;
                manager.updateVisibility();
            }
        } else if (key.equals(leftEnabledKey)) {
            boolean value6 = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_left_enabled));
            setGroupEnabled(leftEnabledKey, value6);
            if (manager != null) {
                // Same as bottom, for this handle's index.
                manager.getHandleAt(1).getState().enabled = value6;
                manager.updateVisibility();
            }
        } else if (key.equals(rightEnabledKey)) {
            boolean value7 = sharedPreferences.getBoolean(key, getResources().getBoolean(R.bool.default_handle_right_enabled));
            setGroupEnabled(rightEnabledKey, value7);
            if (manager != null) {
                // Same as bottom, for this handle's index.
                manager.getHandleAt(2).getState().enabled = value7;
                manager.updateVisibility();
            }
        } else if (key.equals(bottomWidthKey)) {
            if (manager != null) {
                // Width is the handle length and height its thickness, each with its own default.
                manager.setLength(0, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_bottom_length)));
            }
        } else if (key.equals(leftWidthKey)) {
            if (manager != null) {
                // Each handle length has its own resource default, used when the key has been
                // removed.
                manager.setLength(1, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_left_length)));
            }
        } else if (key.equals(rightWidthKey)) {
            if (manager != null) {
                manager.setLength(2, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_right_length)));
            }
        } else if (key.equals(bottomHeightKey)) {
            if (manager != null) {
                // Thickness follows the same pattern, with a per-handle default.
                manager.setThickness(0, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_bottom_height)));
            }
        } else if (key.equals(leftHeightKey)) {
            if (manager != null) {
                manager.setThickness(1, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_left_height)));
            }
        } else if (key.equals(rightHeightKey)) {
            if (manager != null) {
                manager.setThickness(2, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_right_height)));
            }
        } else if (key.equals(bottomOffsetKey)) {
            if (manager != null) {
                // Offsets also fall back to their own per-handle integer defaults.
                manager.setOffset(0, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_bottom_offset_pct)));
            }
        } else if (key.equals(leftOffsetKey)) {
            if (manager != null) {
                manager.setOffset(1, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_left_offset_pct)));
            }
        } else if (key.equals(rightOffsetKey)) {
            if (manager != null) {
                // Any key not matched above, including blacklistKey, falls through with no action.
                manager.setOffset(2, sharedPreferences.getInt(key, getResources().getInteger(R.integer.default_handle_right_offset_pct)));
            }
        }
    }
}
