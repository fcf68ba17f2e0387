/*
 * Opens one settings screen per test and changes a single preference, either through its row or by
 * writing it directly. Each test then checks the value in the default shared preferences and the
 * broadcast found by lastBroadcast. Activities are built with setup(), which runs them through
 * create, start, resume and visible. Background tasks keep AsyncTask's normal executor here, and
 * idle is used only where the screen posts work to the main thread.
 */
package com.evrelix.miui.settings;

import static com.evrelix.miui.settings.SettingsTestSupport.idle;
import static com.evrelix.miui.settings.SettingsTestSupport.lastBroadcast;
import static com.evrelix.miui.settings.SettingsTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.SwitchPreferenceCompat;

import com.evrelix.miui.Extension.overlay.SwitchPreferenceOverlay;
import com.evrelix.miui.Fragment.AdvancedFragment;
import com.evrelix.miui.Fragment.HandlesFragment;
import com.evrelix.miui.Fragment.LayoutFragment;
import com.evrelix.miui.Fragment.StatusBarFragment;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.AdvancedActivity;
import com.evrelix.miui.activity.CustomiseHandleActivity;
import com.evrelix.miui.activity.CustomiseLayoutActivity;
import com.evrelix.miui.activity.CustomiseSlidersActivity;
import com.evrelix.miui.activity.NotificationsActivity;
import com.evrelix.miui.activity.StatusBarActivity;
import com.evrelix.miui.activity.SystemIconsActivity;
import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.ResetClickListener;

/** Each preference screen stores a change and tells the panel. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {

    @Test
    public void statusBarSwitchIsStoredAndBroadcast() {
        StatusBarActivity activity = Robolectric.buildActivity(StatusBarActivity.class).setup().get();
        // The activity's fragment field is typed more generally, so it is cast to reach this
        // fragment's preferences.
        StatusBarFragment fragment = (StatusBarFragment) activity.fragment;
        SwitchPreferenceCompat show = fragment.findPreference(activity.getString(R.string.show_status_bar_key));
        // The click turns the switch from off to on and fires the change handling that both stores
        // and broadcasts.
        show.performClick();
        assertTrue(prefs().getBoolean(activity.getString(R.string.show_status_bar_key), false));
        Intent sent = lastBroadcast("com.example.miui.SHOW_STATUS_BAR_CHANGED");
        assertNotNull(sent);
        assertTrue(sent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", false));
    }

    @Test
    public void systemIconSwitchBroadcastsItsKeyAndValue() {
        SystemIconsActivity activity = Robolectric.buildActivity(SystemIconsActivity.class).setup().get();
        String key = activity.getString(R.string.status_bar_icon_wifi);
        // The value is written straight to the preferences, not through the switch. The broadcast
        // still follows with the key and false, so the screen reacts to the preference change
        // itself.
        prefs().edit().putBoolean(key, false).apply();
        Intent sent = lastBroadcast("com.example.miui.SHOW_SYSTEM_ICON_CHANGED");
        assertNotNull(sent);
        assertEquals(key, sent.getStringExtra("com.example.miui.EXTRA"));
        assertFalse(sent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", true));
    }

    @Test
    public void layoutSliderStoresAnIntAndResetRestoresTheDefault() {
        CustomiseLayoutActivity activity = Robolectric.buildActivity(CustomiseLayoutActivity.class).setup().get();
        LayoutFragment fragment = activity.layoutFragment;
        AdvancedSliderPreference columns = fragment.findPreference(fragment.keyQsColumns);
        // The slider works in floats, but the value is stored and broadcast as an int: 6f is read
        // back as 6.
        columns.setValueAndSave(6f);
        assertEquals(6, prefs().getInt(fragment.keyQsColumns, 0));
        assertEquals(6, lastBroadcast("com.example.miui.QS_COLUMNS").getIntExtra("com.example.miui.QS_UPDATE", 0));

        // The listener is called as if item 0 of its dialog were clicked. It removes the columns
        // key instead of writing a value, then broadcasts the default from
        // R.integer.default_qs_columns.
        new ResetClickListener(2, activity).onClick(null, 0);
        assertFalse(prefs().contains(fragment.keyQsColumns));
        assertEquals(activity.getResources().getInteger(R.integer.default_qs_columns),
                lastBroadcast("com.example.miui.QS_COLUMNS").getIntExtra("com.example.miui.QS_UPDATE", 0));
    }

    @Test
    public void sliderSwitchSendsItsKeyAndTheListOfSliders() {
        CustomiseSlidersActivity activity = Robolectric.buildActivity(CustomiseSlidersActivity.class).setup().get();
        SwitchPreferenceCompat alarm = activity.slidersFragment.findPreference(activity.getString(R.string.slider_alarm_volume_key));
        // Turning the alarm slider on sends two broadcasts: one whose action is the slider's own
        // key, and QS_SLIDERS with the list of enabled sliders.
        alarm.performClick();
        assertNotNull(lastBroadcast(activity.getString(R.string.slider_alarm_volume_key)));
        ArrayList<String> sliders = lastBroadcast("com.example.miui.QS_SLIDERS").getStringArrayListExtra("com.example.miui.QS_UPDATE");
        // The list includes alarm_volume and has three entries, so two other sliders are on
        // alongside it.
        assertEquals(3, sliders.size());
        assertTrue(sliders.contains("alarm_volume"));
    }

    @Test
    public void handleSwitchEnablesItsSizeRows() {
        CustomiseHandleActivity activity = Robolectric.buildActivity(CustomiseHandleActivity.class).setup().get();
        HandlesFragment fragment = activity.handlesFragment;
        // While the left handle switch is off, its size rows are disabled. Turning it on enables
        // both the width and offset rows.
        assertFalse(fragment.findPreference(fragment.leftWidthKey).isEnabled());
        SwitchPreferenceCompat left = fragment.findPreference(fragment.leftEnabledKey);
        left.performClick();
        assertTrue(prefs().getBoolean(fragment.leftEnabledKey, false));
        assertTrue(fragment.findPreference(fragment.leftWidthKey).isEnabled());
        assertTrue(fragment.findPreference(fragment.leftOffsetKey).isEnabled());
    }

    @Test
    public void notificationSwitchStaysLockedWhileUnpaid() {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        idle();
        // The spacing row is the overlay switch, whose isLocked flag is true while unpaid.
        SwitchPreferenceOverlay spacing = activity.notificationsFragment.findPreference(activity.notificationsFragment.keyHideNotifSpacing);
        assertTrue(spacing.isLocked);
        // A tap on the locked switch opens topActivityDialog instead of toggling the switch. The
        // dialog view gaining a parent shows it was added to a window.
        spacing.performClick();
        // The switch stores its default (off) when shown; the tap does not turn it on.
        assertFalse(prefs().getBoolean(activity.notificationsFragment.keyHideNotifSpacing, true));
        assertNotNull(activity.topActivityDialog.dialogView.getParent());
    }

    @Test
    public void hideWhenTogglingIsBroadcast() {
        AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
        // The fragment is looked up through the fragment manager by its container id.
        AdvancedFragment fragment = (AdvancedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        SwitchPreferenceCompat hide = fragment.findPreference(fragment.hideWhenTogglingKey);
        hide.performClick();
        Intent sent = lastBroadcast("com.example.miui.HIDE_WHEN_TOGGLING");
        assertNotNull(sent);
        // This screen puts its boolean under EXTRA, where the status bar screens use
        // EXTRA_BOOLEAN.
        assertTrue(sent.getBooleanExtra("com.example.miui.EXTRA", false));
    }
}
