package com.evrelix.miui.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.StatusBar.Icon.StatusBarIconText;
import com.evrelix.miui.StatusBar.StatusBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BatteryMonitor;
import unnamed.IconHolder;
import unnamed.StatusBarController;
import unnamed.WifiManager2;

/** The app's own status bar, turned on by its setting while the panel service runs. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private MyAccessibilityService service;

    @After
    public void tearDown() {
        // Later tests expect the service stopped.
        if (service != null) service.onDestroy();
        StatusBarController.instance = null;
        WifiManager2.instance = null;
        BatteryMonitor.instance = null;
    }

    private View icon(StatusBar bar, int key) {
        return ((IconHolder) bar.systemIcons.iconMap.get(ctx.getString(key))).icon;
    }

    @Test
    public void turningTheStatusBarOnShowsClockWifiAndBattery() {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BatteryManager battery = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("qsServiceBootKey", true).commit();
        service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();
        assertNull(StatusBarController.instance);

        Date start = new Date();
        // The status bar switch of the settings screen sends this.
        ctx.sendBroadcast(new Intent("com.example.miui.SHOW_STATUS_BAR_CHANGED").putExtra("com.example.miui.EXTRA_BOOLEAN", true));
        ShadowLooper.idleMainLooper();

        StatusBar bar = StatusBarController.instance.statusBar;
        assertTrue(bar.isAttachedToWindow());
        assertEquals(View.VISIBLE, bar.getVisibility());
        SimpleDateFormat clock = new SimpleDateFormat(bar.use24hrClock ? "HH:mm" : "h:mm a", Locale.getDefault());
        String shown = bar.clockView.getText().toString();
        // The minute may turn while the test runs.
        assertTrue(shown.equals(clock.format(start)) || shown.equals(clock.format(new Date())));
        assertEquals(View.VISIBLE, icon(bar, R.string.status_bar_icon_wifi).getVisibility());
        assertEquals(View.VISIBLE, icon(bar, R.string.status_bar_icon_battery).getVisibility());
        StatusBarIconText batteryText = (StatusBarIconText) icon(bar, R.string.status_bar_icon_battery_text);
        assertEquals("64%", batteryText.textView.getText().toString());

        // A new background colour from the settings screen repaints the bar, whose size stays.
        shadowOf(bar).clearWasInvalidated();
        bar.setBackgroundColor(Color.RED);
        assertTrue(shadowOf(bar).wasInvalidated());

        // Wi-Fi off and the battery drained: the icons follow the state broadcasts.
        wifi.setWifiEnabled(false);
        ctx.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 15);
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, icon(bar, R.string.status_bar_icon_wifi).getVisibility());
        assertEquals("15%", batteryText.textView.getText().toString());
    }

    @Test
    public void blacklistedAppAndLandscapeHideTheBar() {
        StatusBarController controller = StatusBarController.getInstance(ctx);
        controller.statusBar = (StatusBar) View.inflate(ctx, R.layout.status_bar, null);
        controller.setShown(true, false);
        assertEquals(View.VISIBLE, controller.statusBar.getVisibility());

        controller.blacklist.add("com.other.game");
        controller.currentPackage = "com.other.game";
        controller.updateState();
        assertEquals(View.GONE, controller.statusBar.getVisibility());

        controller.currentPackage = "com.other.mail";
        controller.hideInLandscape = true;
        RuntimeEnvironment.setQualifiers("land");
        controller.updateState();
        assertEquals(View.GONE, controller.statusBar.getVisibility());
    }
}
