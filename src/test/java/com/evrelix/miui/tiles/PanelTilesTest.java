/*
 * Robolectric tests of the quick settings tiles: TileTestSupport.bootPanel builds a
 * QsPanelController with the named tile keys, a tile view is clicked, and the result is read from
 * what Robolectric records, such as started activities, broadcasts, windows added to the
 * WindowManager, radio state, or commands sent to RootShell. tap idles the main looper after every
 * click so that posted work has run before anything is checked. TileTestSupport.reset runs after
 * each test, and the two shadows in @Config replace the wallpaper service and the sync status
 * calls for the whole class.
 */
package com.evrelix.miui.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.activity.DialogActivity;
import com.evrelix.miui.activity.TileOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.QsPanelController;
import unnamed.RootShell;
import unnamed.SdkLevelChecker;

/** Tiles of the panel as the accessibility service builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperServiceShadow.class, SyncStatusShadow.class})
public class PanelTilesTest {
    private final Application ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        TileTestSupport.reset();
    }

    private void tap(QsPanelController panel, String key) {
        // Looks the tile up by the key it was booted with; a key that isn't in the panel gives
        // null and a NullPointerException here.
        panel.tiles.get(key).tile.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static java.util.List<View> views(WindowManager windowManager) {
        // Robolectric's window manager shadow keeps the views added through it; their count shows
        // whether an overlay was added or removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** The next started activity that is DialogActivity, or null. */
    private Intent nextDialog() {
        // Drains Robolectric's queue of started activities: intents for other activities are taken
        // and lost, so checks on them must come before this call.
        for (Intent i = shadowOf(ctx).getNextStartedActivity(); i != null; i = shadowOf(ctx).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(DialogActivity.class.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void wifiAndBluetoothTilesSwitchTheRadiosAndLongPressOpensSettings() {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Both radios start off, so the taps below must turn them on.
        wifi.setWifiEnabled(false);
        BluetoothAdapter bluetooth = ((BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(bluetooth).setEnabled(false);
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "WIFI", "BLUETOOTH");

        tap(panel, "WIFI");
        assertTrue(wifi.isWifiEnabled());
        tap(panel, "BLUETOOTH");
        assertTrue(bluetooth.isEnabled());

        // A long press opens the system Bluetooth settings and doesn't toggle again.
        panel.tiles.get("BLUETOOTH").tile.performLongClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(ctx).getNextStartedActivity().getAction());
    }

    @Test
    public void adbToggleWithoutGrantOrRootOpensTheFailedToggleDialog() {
        // The toggle method under test here, with ADB turned on and WRITE_SECURE_SETTINGS denied,
        // so the tile can't write the setting itself.
        SdkLevelChecker.setToggleMethod(ctx, 2);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        shadowOf(ctx).denyPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "AIRPLANE_MODE");

        tap(panel, "AIRPLANE_MODE");
        Intent dialog = nextDialog();
        assertNotNull(dialog);
        // Without the permission and without root, the tile must open DialogActivity with the
        // failed-toggle type.
        assertEquals("TYPE_DIALOG_FAILED_TOGGLE", dialog.getStringExtra("com.example.miui.DIALOG_TYPE"));
    }

    @Test
    public void adbToggleFallsBackToTheRootShell() {
        SdkLevelChecker.setToggleMethod(ctx, 2);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        shadowOf(ctx).denyPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "AIRPLANE_MODE");
        // Root is granted after the panel is booted and before the tap.
        RootShell.rootGranted = true;

        tap(panel, "AIRPLANE_MODE");
        // The first command sent to the root shell writes airplane_mode_on as 1; startsWith lets
        // the command go on after that.
        assertTrue(RootShell.received.get(0).startsWith("settings put global airplane_mode_on 1"));
        // Once root does the work, no dialog is started.
        assertNull(nextDialog());
    }

    @Test
    public void normalToggleClicksTheStockTileThroughAccessibility() {
        // No toggle method is set here, unlike in the ADB tests.
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "AIRPLANE_MODE");

        tap(panel, "AIRPLANE_MODE");
        // The accessibility service's pending action must carry the airplane mode tile's label as
        // its first entry.
        assertEquals(ctx.getString(R.string.tile_label_airplane_mode),
                MyAccessibilityService.instance.pendingAction.packages[0]);
    }

    @Test
    public void powerTileConfirmsBeforeRebootingOverRoot() {
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "RESTART");
        // Root is available, yet nothing may be run before the user confirms.
        RootShell.rootGranted = true;

        tap(panel, "RESTART");
        assertTrue(RootShell.received.isEmpty());
        Intent dialog = nextDialog();
        assertEquals("RESTART", dialog.getStringExtra("com.example.miui.DIALOG_TYPE"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void urlAppAndShortcutTilesLaunchTheirIntents() throws Exception {
        // A launcher shortcut with its own picture, added on the customise-tiles screen.
        CustomiseTilesActivity tiles = Robolectric.buildActivity(CustomiseTilesActivity.class).setup().get();
        // Waits for the screen's loading task to finish before a result is delivered to it.
        tiles.loadTask.get();
        ShadowLooper.idleMainLooper();
        Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        // Delivers the shortcut picker's result with an intent, a name and the magenta picture;
        // the code 9546 is the request code the activity checks.
        tiles.onActivityResult(9546, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent("com.other.notes.NEW_LIST"))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "New list").putExtra(Intent.EXTRA_SHORTCUT_ICON, picture));
        // The stored tile list joins keys with ";;;"; the newly added shortcut is the last key.
        String[] stored = PreferenceManager.getDefaultSharedPreferences(ctx).getString("qs_active_tiles2asd1", "").split(";;;");
        String shortcut = stored[stored.length - 1];

        // A tile key in the form "$BQS_URL$", then the address, then "$BQS_NAME$" and the shown
        // name.
        String url = "$BQS_URL$https://example.org/docs$BQS_NAME$Docs";
        // The app's own icon is set to green, so a tile showing that icon instead of the picture
        // would fail the magenta check.
        shadowOf(ctx.getPackageManager()).setApplicationIcon(ctx.getPackageName(), new ColorDrawable(Color.GREEN));
        QsPanelController panel = TileTestSupport.bootPanel(ctx, url, "$BQS_PACKAGE$" + ctx.getPackageName(), shortcut);

        tap(panel, url);
        Intent view = shadowOf(ctx).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/docs"), view.getData());

        tap(panel, "$BQS_PACKAGE$" + ctx.getPackageName());
        Intent launch = shadowOf(ctx).getNextStartedActivity();
        assertEquals(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()).getComponent(), launch.getComponent());

        // The tile shows the shortcut's own picture.
        Bitmap shown = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // Draws the tile's drawable into a fresh 48 × 48 bitmap; the centre pixel at (24, 24) must
        // be the picture's magenta.
        Drawable icon = panel.tiles.get(shortcut).tile.getTileImage().getDrawable();
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(shown));
        assertEquals(Color.MAGENTA, shown.getPixel(24, 24));
        tap(panel, shortcut);
        assertEquals("com.other.notes.NEW_LIST", shadowOf(ctx).getNextStartedActivity().getAction());
    }

    @Test
    public void playPauseSendsTheMediaKeyToTheChosenPlayer() {
        // The stored choice of player; the tap must send its broadcast to that player's package.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("key_music_player", 2).commit();
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "MUSIC_PLAYPAUSE");

        tap(panel, "MUSIC_PLAYPAUSE");
        // Looks through every broadcast sent, so other broadcasts sent by the panel don't matter;
        // only one with this play action must exist.
        Intent key = shadowOf(ctx).getBroadcastIntents().stream()
                .filter(i -> "com.spotify.mobile.android.ui.widget.PLAY".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(key);
        assertEquals("com.spotify.music", key.getPackage());
    }

    @Test
    public void musicTileWithoutAPlayerAsksForOne() {
        // No player is stored, so the tile asks for one instead of sending a key.
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "MUSIC_NEXT");

        tap(panel, "MUSIC_NEXT");
        Intent options = shadowOf(ctx).getNextStartedActivity();
        assertEquals(TileOptions.class.getName(), options.getComponent().getClassName());
        assertEquals("com.example.miui.MUSIC_PLAYER_DIALOG", options.getStringExtra("com.example.miui.DIALOG_TYPE"));
    }

    @Test
    public void screenFilterTileAddsAndRemovesItsOverlay() {
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "NIGHT_MODE");
        // The overlay colour is written after the panel is booted, and the overlay must still show
        // it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt(ctx.getString(R.string.default_night_mode_color), 0x40FF8800).commit();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Counts windows before the tap, so other views the panel has added don't affect the
        // check.
        int before = views(windowManager).size();

        tap(panel, "NIGHT_MODE");
        java.util.List<View> views = views(windowManager);
        assertEquals(before + 1, views.size());
        // The new overlay is the last view added, and its background must be exactly the stored
        // ARGB colour.
        assertEquals(0x40FF8800, ((ColorDrawable) views.get(views.size() - 1).getBackground()).getColor());
        assertTrue(panel.tiles.get("NIGHT_MODE").enabled);

        // A second tap must remove the overlay and set the tile back to disabled.
        tap(panel, "NIGHT_MODE");
        assertEquals(before, views(windowManager).size());
        assertFalse(panel.tiles.get("NIGHT_MODE").enabled);
    }
}
