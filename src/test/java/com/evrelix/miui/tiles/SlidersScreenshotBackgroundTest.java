/*
 * Robolectric tests of the panel's slider cards, the screenshot result and the wallpaper
 * background. The slider test opens the panel by broadcast and steps its scroll animation by hand,
 * then sends taps through the panel's root window so they reach the SeekBars the way a finger
 * would. The screenshot test builds a ScreenshotLauncher and a ScreenshotService that already
 * holds a frame, signals that the service is ready, then follows the notification's delete action
 * to DialogActivity. Work that ends back on the main thread is awaited by polling.
 */
package com.evrelix.miui.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evrelix.miui.activity.DialogActivity;
import com.evrelix.miui.service.ScreenshotService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import unnamed.BaseQsTile;
import unnamed.BrightnessTile;
import unnamed.PanelState;
import unnamed.QsPanelController;
import unnamed.QuickActionTile;
import unnamed.ScreenshotLauncher;
import unnamed.ScreenshotRequest;
import unnamed.WallpaperBackground;

/** The panel's sliders, the screenshot result and the panel background. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperServiceShadow.class, SyncStatusShadow.class})
public class SlidersScreenshotBackgroundTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        TileTestSupport.reset();
    }

    /** Waits for work of a background thread that ends on the main thread. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 50 ms, about 30 s; after each sleep the main looper is idled so that
        // results posted by the background thread are delivered.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more, so a condition still false when the rounds run out fails the test.
        assertTrue(done.getAsBoolean());
    }

    private static void tapThroughWindow(View window, SeekBar seekBar) {
        int[] at = new int[2];
        int[] origin = new int[2];
        seekBar.getLocationOnScreen(at);
        window.getLocationOnScreen(origin);
        // Converts the SeekBar's screen position to window coordinates, then goes three quarters
        // along the track between the paddings; for example, a bar at x = 100 in a window at 0,
        // with padding 10 and width 220, gives 100 + 10 + 200 × 0.75 = 260.
        float x = at[0] - origin[0] + seekBar.getPaddingLeft()
                + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 0.75f;
        float y = at[1] - origin[1] + seekBar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A DOWN and UP at the same point, 50 ms apart, dispatched to the root view so that touch
        // routing finds the SeekBar.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void draggingTheSlidersSetsBrightnessAndVolume() {
        // The permission to write system settings, so brightness can be set.
        shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        NotificationManager notifications = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        // Smooth brightness is off so that the value is written directly, and the ring and
        // notification sliders are turned on so their cards exist.
        prefs.edit().putBoolean("smooth_brightness", false).putBoolean("slider_ring_volume", true)
                .putBoolean("slider_notif_volume", true).commit();
        QsPanelController panel = TileTestSupport.bootPanel(ctx, "WIFI");
        // The panel opens as another app asks it to, and starts its slider cards.
        ctx.sendBroadcast(new Intent("com.example.miui.OPEN_PANEL"));
        // 80 frames of 16 ms, about 1.3 s, in which computeScroll moves the panel and the looper
        // runs the posted work.
        for (int i = 0; i < 80; i++) {
            panel.slidingPanel.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // A tap three quarters along each slider, sent through the panel window, moves that slider
        // in the anchored and in the expanded panel.
        View window = panel.slidingPanel.getRootView();
        BrightnessTile brightness = (BrightnessTile) panel.notifCards.get("brightness");
        tapThroughWindow(window, brightness.seekBar);
        // A tap three quarters along gives 191, which is 255 × 0.75 = 191.25 with the fraction
        // dropped.
        assertEquals(191, Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // The media slider is tapped only after the panel is fully expanded and its animation has
        // run.
        panel.slidingPanel.setPanelState(PanelState.EXPANDED);
        for (int i = 0; i < 80; i++) {
            panel.slidingPanel.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        SeekBar media = panel.notifCards.get("volume").seekBar;
        tapThroughWindow(window, media);
        // Three quarters of the slider's maximum, within 1 because the touch position is rounded
        // to a whole step.
        assertEquals(media.getMax() * 3 / 4, media.getProgress(), 1);

        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        for (String key : Arrays.asList("notif_volume", "ring_volume")) {
            SeekBar seekBar = panel.notifCards.get(key).seekBar;
            // Calls the listener directly with progress 3 and fromUser true, as a drag would,
            // without having to find these cards on screen.
            shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3, true);
        }
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));

        // A media volume change made elsewhere moves the media slider.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Changing the volume alone isn't enough here; announcing the change on this settings URI
        // is what moves the media slider.
        ctx.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        assertEquals(5, panel.notifCards.get("volume").seekBar.getProgress());
    }

    @Test
    public void screenshotIsSavedWithItsNotificationWhoseDeleteRemovesTheFile() throws Exception {
        // Builds only the SCREENSHOT tile, so the request has a tile to report back to.
        QuickActionTile tile = (QuickActionTile) BaseQsTile.createTiles(ctx, new LinkedList<>(Arrays.asList("SCREENSHOT")), true).get("SCREENSHOT");
        ScreenshotLauncher launcher = new ScreenshotLauncher(ctx, 1.0f, new int[]{1, 0});
        launcher.request = new ScreenshotRequest(1, tile);
        // The capture's frame, as the image reader hands it to the service.
        Bitmap frame = Bitmap.createBitmap(108, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // get() without create(): the service is used only as an object holding the frame, and is
        // published through the static instance for the code that reads it.
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class).get();
        ScreenshotService.instance = service;
        service.bitmap = frame;

        // The ready broadcast carries the launcher's payload; saving and the notification then
        // happen off the main thread, hence the await.
        ctx.sendBroadcast(new Intent("screenshot_service_ready").putExtra("extra_payload", launcher.payload));
        NotificationManager notifications = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(1) != null);

        Notification notification = shadowOf(notifications).getNotification(1);
        // Two actions, in order: share first, then delete.
        assertEquals(2, notification.actions.length);
        // Making the delete action leaves the share action alive.
        assertFalse(shadowOf(notification.actions[0].actionIntent).isCanceled());
        // The saved intent is what DialogActivity will receive when the delete action is used.
        Intent delete = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals("com.example.miui.DELETE_FILE_FROM_ACTIVITY", delete.getStringExtra("com.example.miui.DIALOG_TYPE"));
        File file = (File) delete.getSerializableExtra("com.example.miui.EXTRA");
        // A non-empty PNG shows the frame was really written before the notification was posted.
        assertTrue(file.getName().endsWith(".png") && file.length() > 0);

        // Creating DialogActivity with that intent must delete the file and cancel notification 1.
        Robolectric.buildActivity(DialogActivity.class, delete).create();
        assertFalse(file.exists());
        assertEquals(null, shadowOf(notifications).getNotification(1));
    }

    @Test
    public void wallpaperBackgroundShowsTheBlurredWallpaperBehindThePanel() throws Exception {
        // Read permission so that the wallpaper can be loaded.
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Bitmap wallpaper = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        WallpaperManager.getInstance(ctx).setBitmap(wallpaper);
        WallpaperBackground background = WallpaperBackground.getInstance(ctx);
        // A fresh ImageView, so any drawable found later was set by this test's call.
        background.imageView = new ImageView(ctx);

        // Type 2 must be saved under "key_background_type" and must load the wallpaper image into
        // the view.
        background.setBackgroundType(2);
        // Loading finishes on the main thread after background work, so the test polls until a
        // BitmapDrawable is set.
        await(() -> background.imageView.getDrawable() instanceof BitmapDrawable);
        assertEquals(2, prefs.getInt("key_background_type", 0));
        assertNotNull(((BitmapDrawable) background.imageView.getDrawable()).getBitmap());
    }
}
