package com.evrelix.miui.tiles;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evrelix.miui.MyAccessibilityService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BatteryMonitor;
import unnamed.BitmapHolder;
import unnamed.CaffeineTile;
import unnamed.DisplayStateManager;
import unnamed.FeatureFlagHelper;
import unnamed.HandleController;
import unnamed.QsPanelController;
import unnamed.RingerModeManager;
import unnamed.RootShell;
import unnamed.ScreenCaptureHelper;
import unnamed.SlidingPanelTouchHandler;
import unnamed.TaskResult;
import unnamed.TelephonyMonitor;
import unnamed.TetheringTile;
import unnamed.TileRegistry;
import unnamed.WallpaperBackground;
import unnamed.WifiManager2;

/** Boots the panel service with the given tiles, and clears the process-wide state after a test. */
final class TileTestSupport {

    private TileTestSupport() {
    }

    /** The panel as the accessibility service builds it, showing the tiles of these keys. */
    static QsPanelController bootPanel(Context ctx, String... tileKeys) {
        reset();
        // Background work (toggle fallbacks, radio switches) runs at once on the calling thread.
        AsyncTask.setDefaultExecutor(Runnable::run);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean("qsServiceBootKey", true)
                .putString("qs_active_tiles2asd1", TextUtils.join(";;;", tileKeys))
                .commit();
        MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();
        return QsPanelController.instance;
    }

    static void reset() {
        AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
        RootShell.rootGranted = false;
        RootShell.received.clear();
        TetheringTile.airplaneInstance = null;
        TetheringTile.castInstance = null;
        TetheringTile.hotspotInstance = null;
        TetheringTile.locationInstance = null;
        BitmapHolder.instance = null;
        WifiManager2.instance = null;
        DisplayStateManager.rotateInstance = null;
        DisplayStateManager.vpnInstance = null;
        DisplayStateManager.alarmInstance = null;
        DisplayStateManager.dataSaverInstance = null;
        FeatureFlagHelper.windowInstance = null;
        FeatureFlagHelper.primaryInstance = null;
        FeatureFlagHelper.nfcInstance = null;
        FeatureFlagHelper.syncInstance = null;
        TaskResult.instance = null;
        TelephonyMonitor.instance = null;
        BatteryMonitor.instance = null;
        RingerModeManager.instance = null;
        TileRegistry.INSTANCE = null;
        CaffeineTile.keepOnView = null;
        ScreenCaptureHelper.instance = null;
        ScreenCaptureHelper.resultData = null;
        WallpaperBackground.instance = null;
        QsPanelController.instance = null;
        HandleController.instance = null;
        SlidingPanelTouchHandler.instance = null;
        MyAccessibilityService.instance = null;
    }
}
