package com.evrelix.miui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.MyForegroundService;
import com.evrelix.miui.R;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;
import com.evrelix.miui.StockQSTile.TileToggleService;
import com.evrelix.miui.activity.OpenPanelShortcutActivity;
import com.evrelix.miui.handle.HandleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.ConnectivityRegistry;
import unnamed.EventBus;
import unnamed.HandleController;
import unnamed.PanelState;
import unnamed.QsPanelController;
import unnamed.WifiManager2;

/** The overlay panel, its hosts and its control from outside. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    @After
    public void tearDown() {
        MyAccessibilityService.instance = null;
        MyAccessibilityService.state = 2;
        MyAccessibilityService.openPanelFromShortcut = false;
        HandleController.instance = null;
        QsPanelController.instance = null;
        EventBus.instance = null;
        ConnectivityRegistry.service = null;
        ConnectivityRegistry.connectivityRegistry = null;
    }

    private MyAccessibilityService connect(boolean on) {
        // Tiles whose system services the test environment has (the sync tile needs IContentService).
        prefs.edit().putBoolean("qsServiceBootKey", on)
                .putString("qs_active_tiles2asd1", "WIFI;;;BLUETOOTH;;;ROTATE;;;FLASH;;;LOCATION").commit();
        MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        service.onServiceConnected();
        idle();
        return service;
    }

    /** Runs the main looper, with the animation frames the display would draw. */
    private static void idle() {
        for (int i = 0; i < 80; i++) {
            QsPanelController panel = QsPanelController.instance;
            if (panel != null) panel.slidingPanel.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static HandleView bottomHandle() {
        return HandleController.instance.bottomHandle;
    }

    private static boolean shown(View view) {
        return view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE;
    }

    private static boolean panelOpen() {
        QsPanelController panel = QsPanelController.instance;
        PanelState state = panel.slidingPanel.getPanelState();
        return shown(panel.slidingPanel) && (state == PanelState.ANCHORED || state == PanelState.EXPANDED);
    }

    @Test
    public void connectShowsTheHandlesAndKeepsThePanelHidden() {
        connect(true);
        assertTrue(shown(bottomHandle()));
        assertEquals(View.INVISIBLE, QsPanelController.instance.slidingPanel.getVisibility());
    }

    @Test
    public void swipeOnTheBottomHandleOpensThePanelWithItsTilePages() {
        connect(true);
        HandleView handle = bottomHandle();
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 5, 0));
        for (int i = 1; i <= 12; i++) {
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 300, 5 - i * 60, 0));
            idle();
        }
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 300, 5 - 720, 0));
        idle();
        assertTrue(panelOpen());
        assertTrue(QsPanelController.instance.tilePager.getAdapter().getCount() >= 1);
    }

    /** Holds the bottom handle, then slides 15% of the width along it, the finger risen by rise. */
    private static int slideAlongTheHandle(float rise) throws InterruptedException {
        SlidingUpPanelLayout panel = QsPanelController.instance.slidingPanel;
        float bottom = panel.computeTopForOffset(0f);
        // The handler measures rises against the panel's top at half its anchor.
        float scale = panel.computeTopForOffset(panel.getAnchorPoint() * 0.5f);
        long t = SystemClock.uptimeMillis();
        bottomHandle().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, bottom, 0));
        // The handler times the hold by the wall clock.
        Thread.sleep(600);
        bottomHandle().dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 50 + panel.getWidth() * 0.15f, bottom - scale * rise, 0));
        bottomHandle().dispatchTouchEvent(MotionEvent.obtain(t, t + 616, MotionEvent.ACTION_UP, 50 + panel.getWidth() * 0.15f, bottom - scale * rise, 0));
        idle();
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "screen_brightness", -1);
    }

    @Test
    public void slideAlongTheHandleSetsBrightnessUnlessTheFingerRose() throws InterruptedException {
        prefs.edit().putBoolean(ctx.getString(R.string.margin_brightness_key), true).commit();
        shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        connect(true);
        assertEquals(-1, slideAlongTheHandle(0.1f));
        assertNotEquals(-1, slideAlongTheHandle(0.02f));
    }

    @Test
    public void openPanelFromAnotherAppThenBackClosesIt() {
        connect(true);
        ctx.sendBroadcast(new Intent("com.example.miui.OPEN_PANEL"));
        idle();
        assertTrue(panelOpen());

        View panel = QsPanelController.instance.slidingPanel;
        panel.requestFocus();
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(PanelState.COLLAPSED, QsPanelController.instance.slidingPanel.getPanelState());
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void qsRowsBroadcastChangesTheRows() {
        connect(true);
        QsPanelController panel = QsPanelController.instance;
        prefs.edit().putInt(ctx.getString(R.string.key_qs_rows), 1).commit();
        ctx.sendBroadcast(new Intent("com.example.miui.QS_ROWS").putExtra("com.example.miui.QS_UPDATE", 1));
        idle();
        assertEquals(1, panel.rowCount);
        assertEquals(panel.tileHeight + panel.rowGap, panel.gridHeight);
    }

    @Test
    public void rebuiltTilesDoNotLeaveTheirOldListenersBehind() {
        connect(true);
        int listeners = WifiManager2.instance.listeners.size();
        ctx.sendBroadcast(new Intent("com.example.miui.QS_ROWS").putExtra("com.example.miui.QS_UPDATE", 1));
        idle();
        ctx.sendBroadcast(new Intent("com.example.miui.QS_TILES")
                .putStringArrayListExtra("com.example.miui.QS_UPDATE", new ArrayList<>(Collections.singletonList("WIFI"))));
        idle();
        assertEquals(listeners, WifiManager2.instance.listeners.size());
        // The panel's own receiver stays registered once.
        QsPanelController panel = QsPanelController.instance;
        assertEquals(1, shadowOf(ctx).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver == panel.panelReceiver).count());
    }

    @Test
    public void theOverlayTakesItsListenersAwayWhenItGoes() {
        MyAccessibilityService service = connect(true);
        int listeners = WifiManager2.instance.listeners.size();
        service.disableOverlay();
        service.enableOverlay();
        idle();
        assertEquals(listeners, WifiManager2.instance.listeners.size());
    }

    @Test
    public void blacklistedForegroundAppHidesTheHandles() {
        prefs.edit().putStringSet("key_blacklist_handle", Collections.singleton("com.example.blocked")).commit();
        MyAccessibilityService service = connect(true);
        window(service, "com.example.blocked");
        assertEquals(View.GONE, bottomHandle().getVisibility());
        window(service, "com.example.other");
        assertEquals(View.VISIBLE, bottomHandle().getVisibility());
    }

    private void window(MyAccessibilityService service, String pkg) {
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(activity);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(activity.getClassName());
        service.onAccessibilityEvent(event);
        idle();
    }

    @Test
    public void screenOffHidesTheHandlesUntilTheUserIsPresent() {
        connect(true);
        ctx.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(View.GONE, bottomHandle().getVisibility());
        ctx.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(View.VISIBLE, bottomHandle().getVisibility());
    }

    @Test
    public void foregroundServiceShowsTheHandlesWithItsNotification() {
        prefs.edit().putBoolean("qsServiceBootKey", true).putString("key_service_mode", "foreground")
                .putString("qs_active_tiles2asd1", "WIFI;;;FLASH").commit();
        MyForegroundService service = Robolectric.buildService(MyForegroundService.class).create().startCommand(0, 1).get();
        idle();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shown(bottomHandle()));
        service.onDestroy();
        assertTrue(!bottomHandle().isAttachedToWindow());
    }

    @Test
    public void serviceToggleTileStopsTheForegroundService() {
        prefs.edit().putBoolean("qsServiceBootKey", true).putString("key_service_mode", "foreground")
                .putString("qs_active_tiles2asd1", "SERVICE_TOGGLE").commit();
        Robolectric.buildService(MyForegroundService.class).create().startCommand(0, 1);
        idle();
        QsPanelController.instance.tiles.get("SERVICE_TOGGLE").tile.performClick();
        idle();
        Intent stopped = shadowOf(ctx).getNextStoppedService();
        assertEquals(MyForegroundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void serviceEnableBroadcastTurnsTheServiceOnAndReportsIt() {
        connect(false);
        ctx.sendBroadcast(new Intent("com.example.miui.SERVICE_ENABLE").setPackage(ctx.getPackageName()));
        idle();
        assertEquals(1, MyAccessibilityService.state);
        assertTrue(shown(bottomHandle()));
        Intent toggled = null;
        for (Intent sent : shadowOf(ctx).getBroadcastIntents()) {
            if ("com.example.miui.ON_SERVICE_TOGGLED".equals(sent.getAction())) toggled = sent;
        }
        assertTrue(toggled.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", false));

        ctx.sendBroadcast(new Intent("com.example.miui.SERVICE_DISABLE").setPackage(ctx.getPackageName()));
        idle();
        assertEquals(0, MyAccessibilityService.state);
        assertTrue(!bottomHandle().isAttachedToWindow());
    }

    @Test
    public void bootCompletedStartsTheForegroundServiceWhenTheKeyIsSet() {
        prefs.edit().putBoolean("qsServiceBootKey", true).commit();
        ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(ctx.getPackageName()));
        idle();
        Intent started = shadowOf(ctx).getNextStartedService();
        assertEquals(MyForegroundService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void quickSettingsTileClickTogglesTheService() {
        connect(false);
        TileToggleService tile = Robolectric.buildService(TileToggleService.class).create().get();
        tile.onClick();
        idle();
        assertEquals(1, MyAccessibilityService.state);
        tile.onClick();
        idle();
        assertEquals(0, MyAccessibilityService.state);
    }

    @Test
    public void shortcutOpensThePanelAndIsOfferedToLaunchers() {
        connect(true);
        Robolectric.buildActivity(OpenPanelShortcutActivity.class, new Intent(ctx, OpenPanelShortcutActivity.class)).setup();
        idle();
        assertTrue(panelOpen());

        ActivityController<OpenPanelShortcutActivity> create = Robolectric.buildActivity(OpenPanelShortcutActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT).setClass(ctx, OpenPanelShortcutActivity.class)).setup();
        assertEquals(Activity.RESULT_OK, shadowOf(create.get()).getResultCode());
        assertNotNull(shadowOf(create.get()).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
    }
}
