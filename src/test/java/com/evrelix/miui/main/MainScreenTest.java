/*
 * Robolectric tests that start MainActivity as the launcher would, drive its rows, buttons and
 * dialogs by clicks, and check the intents it starts, the preferences it writes and the backup
 * files it creates. setUp clears the BackupRestoreManager and ThemeManager singletons and the
 * static service fields. It also writes preferences so that no first-run tour or prompt dialog
 * opens, which lets ShadowDialog.getLatestDialog return the dialog a click has just opened. Each
 * test calls start() after that setup, and idle() after any click whose work is posted to the main
 * looper rather than done at once.
 */
package com.evrelix.miui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.AdvancedActivity;
import com.evrelix.miui.activity.CustomiseColoursActivity;
import com.evrelix.miui.activity.CustomiseHandleActivity;
import com.evrelix.miui.activity.CustomiseLayoutActivity;
import com.evrelix.miui.activity.CustomiseSlidersActivity;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.activity.NotificationsActivity;
import com.evrelix.miui.activity.PermissionActivity;
import com.evrelix.miui.activity.StatusBarActivity;
import com.evrelix.miui.ui.tile.GradientsActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.BackupRestoreManager;
import unnamed.ConnectivityRegistry;
import unnamed.SharedPrefsNames;
import unnamed.ThemeManager;

/** The main screen as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit builds a new instance for every test, so both fields point at that test's application
     * and its default preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // Cleared so the managers are built again for this test's application; the backup tests
        // read BackupRestoreManager.instance only after start() has filled it in again.
        BackupRestoreManager.instance = null;
        ThemeManager.instance = null;
        // The service is off (an earlier test class may leave a connected one in this process).
        MyAccessibilityService.state = 2;
        // A service reference left in the static registry by another test class would otherwise
        // reach this screen.
        ConnectivityRegistry.service = null;
        // Not a first run, tour seen, and no prompt due: the screen opens bare.
        prefs.edit().putBoolean("is_first_time_user", false)
                .putBoolean("miui_guide_cust_handle_key", false)
                .putBoolean("miui_guide_switch_key", false)
                .putLong("bqs_app_install_time", -1L).commit();
        // A second preference file, under its own name, holds the two download prompt timestamps;
        // the -1 values belong to the same no-prompt setup as bqs_app_install_time above.
        app.getSharedPreferences("com.example.miui", 0).edit()
                .putLong("key_show_bqs_download_dialog", -1L)
                .putLong("key_show_volume_styles_download_dialog", -1L).commit();
    }

    @After
    public void tearDown() {
        // The theme test changes the default night mode, which AppCompatDelegate holds statically
        // for the whole process; resetting it keeps later tests starting from the unspecified
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible, so views are inflated and click listeners wired before a test touches them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now, for work a click posts
        // instead of doing at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity activity = start();
        // rows and screens are parallel arrays: the click on rows[i] must start screens[i], for
        // example R.id.extras at index 7 opens AdvancedActivity, so a new row needs its screen at
        // the same index.
        int[] rows = {R.id.cust_tiles, R.id.cust_sliders, R.id.cust_colours, R.id.cust_handle, R.id.cust_layout,
                R.id.notifications, R.id.status_bar, R.id.extras, R.id.tile_style};
        Class<?>[] screens = {CustomiseTilesActivity.class, CustomiseSlidersActivity.class, CustomiseColoursActivity.class,
                CustomiseHandleActivity.class, CustomiseLayoutActivity.class, NotificationsActivity.class,
                StatusBarActivity.class, AdvancedActivity.class, GradientsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity pops the oldest recorded intent, so each pass of the loop
            // checks only the intent its own click produced.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void enableWithoutAccessibilityOpensPermissionScreen() {
        MainActivity activity = start();
        // setUp lists no enabled accessibility service, so the click asks for permission instead
        // of starting the service.
        activity.findViewById(R.id.enable_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code and the permission list are checked exactly as given; the list travels
        // as a Serializable extra under EXTRA_PERMISSIONS.
        assertEquals(13, started.requestCode);
        assertEquals(Collections.singletonList(5), started.intent.getSerializableExtra(PermissionActivity.EXTRA_PERMISSIONS));
    }

    @Test
    public void enableWithEveryPermissionTurnsIntoStopAndTheNextPressStops() {
        // Listing the app's own service as enabled in the shadow secure settings lets the enable
        // click start the service directly instead of opening the permission screen.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new android.content.ComponentName(app, MyAccessibilityService.class).flattenToString());
        MainActivity activity = start();
        TextView button = activity.findViewById(R.id.enable_button);
        button.performClick();
        // The boot key and the button text change only once the main looper has run the posted
        // work.
        idle();
        assertTrue(prefs.getBoolean("qsServiceBootKey", false));
        // The same button now carries the disable label, and the second click below turns both the
        // key and the label back.
        assertEquals(app.getString(R.string.button_service_disable), button.getText().toString());

        button.performClick();
        idle();
        assertTrue(!prefs.getBoolean("qsServiceBootKey", true));
        assertEquals(app.getString(R.string.button_service_enable), button.getText().toString());
    }

    @Test
    public void permissionScreenReturnsOkOnceGiven() {
        // Overlay drawing starts denied, so the grant click has to send the user to the system
        // settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        Intent intent = new Intent(app, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, new ArrayList<>(Collections.singletonList(4)));
        org.robolectric.android.controller.ActivityController<PermissionActivity> controller =
                Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        PermissionActivity activity = controller.get();
        activity.findViewById(R.id.permission_grant).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The activity stays open while the permission is still missing.
        assertTrue(!activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming replays the user's return from settings; on resume the activity
        // checks again, now sees the permission and finishes with RESULT_OK.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void themeChoiceIsStoredAndApplied() {
        MainActivity activity = start();
        activity.findViewById(R.id.app_theme).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects position 1, the second entry of the theme list, which the assertions below
        // expect to be the dark theme.
        dialog.getListView().performItemClick(null, 1, 1);
        // The theme is stored in the preference file named by SharedPrefsNames, not in the default
        // preferences used by the rest of this class.
        SharedPreferences themePrefs = app.getSharedPreferences(SharedPrefsNames.getPrefsName(app), 0);
        assertEquals(app.getString(R.string.app_theme_key_dark), themePrefs.getString(app.getString(R.string.app_theme_key), null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void backupIsWrittenAndRestored() {
        // One value of each kind, string, int and string set, so the restore is checked for every
        // type a backup has to carry.
        prefs.edit().putString("key_test_setting", "before").putInt("key_test_count", 7)
                .putStringSet("key_test_set", Collections.singleton("a")).commit();
        MainActivity activity = start();

        activity.findViewById(R.id.backup_restore).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the first dialog opens a second dialog for naming the backup, which is now the
        // latest dialog.
        AlertDialog backup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) backup.findViewById(R.id.name)).getEditText().setText("mine");
        backup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted write before the check that the file exists.
        idle();
        // The file name is the typed name plus the .miui_backup extension, inside the manager's
        // backup directory.
        assertTrue(new File(BackupRestoreManager.instance.getBackupDir(), "mine.miui_backup").exists());

        // Changing one value and removing another makes the restore prove that it both overwrites
        // keys and brings back missing ones.
        prefs.edit().putString("key_test_setting", "after").remove("key_test_count").commit();
        activity.findViewById(R.id.backup_restore).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the backup dialog opened the restore list; with only the one backup on disk,
        // tapping its backup_details row restores it.
        ShadowDialog.getLatestDialog().findViewById(R.id.backup_details).performClick();
        idle();
        assertEquals("before", prefs.getString("key_test_setting", null));
        assertEquals(7, prefs.getInt("key_test_count", 0));
        assertEquals(Collections.singleton("a"), prefs.getStringSet("key_test_set", null));
    }

    @Test
    public void restoreListsNewestBackupFirst() {
        MainActivity activity = start();
        // Valid only after start(), because setUp cleared the manager and starting the activity
        // creates it again.
        File dir = BackupRestoreManager.instance.getBackupDir();
        for (String name : Arrays.asList("newest", "oldest", "middle")) {
            File file = new File(dir, name + ".miui_backup");
            assertTrue(writeEmpty(file));
            // Files are created in the order newest, oldest, middle, with times of 3,000,000,
            // 1,000,000 and 2,000,000 ms; alphabetical order would be middle, newest, oldest, so
            // only sorting by modification time, newest first, puts newest at row 0 and oldest at
            // row 2.
            file.setLastModified(name.equals("newest") ? 3_000_000L : name.equals("middle") ? 2_000_000L : 1_000_000L);
        }
        activity.findViewById(R.id.backup_restore).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        android.widget.LinearLayout list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("newest", ((TextView) list.getChildAt(0).findViewById(R.id.item)).getText().toString());
        assertEquals("oldest", ((TextView) list.getChildAt(2).findViewById(R.id.item)).getText().toString());
    }

    /**
     * createNewFile returns false when the file already exists, which the caller's assertTrue
     * turns into a failure; an IOException becomes an AssertionError so the test needs no throws
     * clause.
     */
    private static boolean writeEmpty(File file) {
        try {
            return file.createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void linksFireTheirIntents() {
        MainActivity activity = start();
        // The FAQ row fires ACTION_VIEW with the URL taken from the faq_url string resource.
        activity.findViewById(R.id.faq).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(app.getString(R.string.faq_url), faq.getDataString());

        activity.findViewById(R.id.app_link_bqs).performClick();
        assertEquals("market://details?id=com.example.bottomquicksettings",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
