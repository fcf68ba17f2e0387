package com.evrelix.miui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.AppIntroActivity;
import com.evrelix.miui.activity.BatteryOptimisationActivity;
import com.evrelix.miui.activity.DialogActivity;
import com.evrelix.miui.activity.LocationActivity;
import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.app.ui.AdbPermissionActivity;
import com.evrelix.miui.app.ui.views.CopyTextButton;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import unnamed.FailedToggleDialog;
import unnamed.RootShell;
import unnamed.RootState;
import unnamed.ScreenCaptureHelper;
import unnamed.SdkLevelChecker;

/** The intro, the battery screen, dialogs by intent, the adb helper, location. */
@RunWith(RobolectricTestRunner.class)
public class IntroDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void tearDown() {
        RootShell.rootGranted = false;
        RootShell.received.clear();
        RootState.state = -1;
        FailedToggleDialog.pendingType = 0;
        ScreenCaptureHelper.resultData = null;
    }

    /** FileProvider keeps the first test's directories for the whole process; each test has its own. */
    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static DialogActivity dialog(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("com.example.miui.DIALOG_TYPE", type);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunGoesThroughIntroBackToMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(main.isFinishing());

        AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class, intro).setup().get();
        activity.onDonePressed(null);
        assertFalse(prefs.getBoolean("is_first_time_user", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void handleSideChosenInTheIntroStaysWhenItsSlideComesBack() {
        // A maker that stops background apps adds the battery slide, so the intro has four.
        ShadowBuild.setManufacturer("xiaomi");
        ActivityController<AppIntroActivity> controller = Robolectric.buildActivity(AppIntroActivity.class).setup();
        controller.get().findViewById(R.id.btn_left).performClick();
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("handle_left_enabled", false));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tick_left).getVisibility());

        // Turning the phone rebuilds the intro.
        controller.recreate();
        assertTrue(prefs.getBoolean("handle_left_enabled", false));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tick_left).getVisibility());
    }

    @Test
    public void batteryScreenAsksForExemptionAndOpensSite() {
        BatteryOptimisationActivity activity = Robolectric.buildActivity(BatteryOptimisationActivity.class).setup().get();
        activity.findViewById(R.id.disable_btn).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:com.example.miui", request.getDataString());

        activity.findViewById(R.id.dontkillapp_btn).performClick();
        assertEquals("https://dontkillmyapp.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationPolicyDialogOpensItsSettings() {
        DialogActivity activity = dialog("dialog_notification_policy_access");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartDialogRebootsThroughRoot() throws InterruptedException {
        RootShell.rootGranted = true;
        dialog("RESTART");
        press(DialogInterface.BUTTON_POSITIVE);
        // The power action runs off the main thread.
        for (int i = 0; i < 300 && RootShell.received.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Collections.singletonList("reboot"), RootShell.received);
    }

    @Test
    public void stockTileDialogNeverIsRemembered() {
        FailedToggleDialog.pendingKey = "wifi";
        FailedToggleDialog.pendingType = 0;
        DialogActivity activity = dialog("TYPE_DIALOG_STOCK_TILE_REQUIRED");
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(app.getSharedPreferences("com.example.miui", 0).getBoolean("key_stock_tile_required_wifi", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedToggleDialogRecordsItsTypeAndOffersAdb() {
        FailedToggleDialog.pendingType = 2;
        dialog("TYPE_DIALOG_FAILED_TOGGLE");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent adb = shadowOf(app).getNextStartedActivity();
        assertEquals(AdbPermissionActivity.class.getName(), adb.getComponent().getClassName());
        assertTrue(adb.getBooleanExtra("INTENT_EXTRA_SET_TOGGLE_METHOD_ROOT_IF_GRANTED", false));
        assertTrue(app.getSharedPreferences("com.example.miui", 0).getBoolean("key_has_finished_failed_toggle_dialog", false));
    }

    @Test
    public void deleteFileDialogDeletesTheScreenshot() throws Exception {
        File screenshot = new File(app.getCacheDir(), "shot.png");
        assertTrue(screenshot.createNewFile());
        Intent intent = new Intent(app, DialogActivity.class)
                .putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.DELETE_FILE_FROM_ACTIVITY")
                .putExtra("com.example.miui.EXTRA", screenshot);
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertFalse(screenshot.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adbScreenShowsCommandAndGrantsWithRoot() {
        Intent intent = new Intent(app, AdbPermissionActivity.class)
                .putExtra("INTENT_EXTRA_SET_TOGGLE_METHOD_ROOT_IF_GRANTED", true);
        AdbPermissionActivity activity = Robolectric.buildActivity(AdbPermissionActivity.class, intent).setup().get();
        String command = "pm grant com.example.miui android.permission.WRITE_SECURE_SETTINGS";
        CopyTextButton commandButton = activity.findViewById(R.id.adb_permission_command);
        assertEquals("adb shell " + command, commandButton.textView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_not_granted_view).getVisibility());

        commandButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("adb shell " + command, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A phone without root: the grant is not tried and nothing changes.
        RootState.state = 1;
        activity.findViewById(R.id.grant_with_root_btn).performClick();
        assertTrue(RootShell.received.isEmpty());
        assertEquals(1, SdkLevelChecker.getSdkLevel(activity));

        // A rooted phone runs the grant; once given, the toggle method becomes adb/root.
        RootShell.rootGranted = true;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
        activity.findViewById(R.id.grant_with_root_btn).performClick();
        assertEquals(Collections.singletonList(command), RootShell.received);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_granted_view).getVisibility());
        assertEquals(2, SdkLevelChecker.getSdkLevel(activity));
    }

    @Test
    public void locationScreenStartsTheResolution() {
        PendingIntent resolution = PendingIntent.getActivity(app, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        Intent intent = new Intent(app, LocationActivity.class)
                .putExtra("intent_extra_status", new Status(6, "RESOLUTION_REQUIRED", resolution));
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals(1000, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionDialogAsksForTheCameraAndCloses() {
        DialogActivity activity = dialog("com.example.miui.CAMERA_PERMISSION");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), java.util.Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareFileDialogSharesTheScreenshot() throws Exception {
        File screenshot = new File(app.getCacheDir(), "shot.png");
        assertTrue(screenshot.createNewFile());
        Intent intent = new Intent(app, DialogActivity.class)
                .putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.SHARE_FILE_FROM_ACTIVITY")
                .putExtra("com.example.miui.EXTRA", screenshot);
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.example.miui/cache/shot.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(activity.isFinishing());
        forgetFileProviderRoots();
    }

    @Test
    public void screenCaptureDialogKeepsTheGivenConsent() {
        DialogActivity activity = dialog("com.example.miui.DIALOG_REQUEST_SCREEN_CAPTURE");
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, consent.requestCode);
        Intent granted = new Intent();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, granted);
        assertEquals(granted, ScreenCaptureHelper.resultData);
        assertTrue(activity.isFinishing());
    }
}
