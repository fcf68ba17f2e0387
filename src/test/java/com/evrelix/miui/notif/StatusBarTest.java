package com.evrelix.miui.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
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

import unnamed.IconHolder;
import unnamed.StatusBarController;
import unnamed.WifiManager2;

/** J24: the app's own status bar, turned on by its setting while the panel service runs. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StatusBarController.instance = null;
        WifiManager2.instance = null;
    }

    private View icon(StatusBar bar, int key) {
        return ((IconHolder) bar.systemIcons.iconMap.get(ctx.getString(key))).icon;
    }

    @Test
    public void turningTheStatusBarOnShowsClockWifiAndBattery() {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean("qsServiceBootKey", true)
                .putBoolean(ctx.getString(R.string.show_status_bar_key), true).commit();

        MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();

        StatusBar bar = StatusBarController.instance.statusBar;
        assertNotNull(bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        String now = new SimpleDateFormat(bar.use24hrClock ? "HH:mm" : "h:mm a", Locale.getDefault()).format(new Date());
        assertEquals(now, bar.clockView.getText().toString());
        assertEquals(View.VISIBLE, icon(bar, R.string.status_bar_icon_wifi).getVisibility());
        assertEquals(View.VISIBLE, icon(bar, R.string.status_bar_icon_battery).getVisibility());
        StatusBarIconText batteryText = (StatusBarIconText) icon(bar, R.string.status_bar_icon_battery_text);
        assertTrue(batteryText.textView.getText().toString().endsWith("%"));

        // Wi-Fi turned off: the icon follows the state broadcast.
        wifi.setWifiEnabled(false);
        ctx.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, icon(bar, R.string.status_bar_icon_wifi).getVisibility());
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
