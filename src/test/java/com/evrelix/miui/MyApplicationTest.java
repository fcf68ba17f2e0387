/*
 * Robolectric tests of the migrations MyApplication runs on start, chosen by the version code
 * stored in default preferences. Each test seeds that code and some old settings, calls onCreate
 * again on the already started application, and checks the keys that result both in the default
 * preferences and in the separately named legacy file.
 */
package com.evrelix.miui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Robolectric has already created this application from the manifest, so its onCreate ran once
     * before any test body.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SharedPreferences legacy = app.getSharedPreferences("com.example.miui", Context.MODE_PRIVATE);

    @Test
    public void freshInstallRunsNoVersionMigration() {
        // Robolectric started the app from the manifest: nothing was stored before.
        assertEquals(69, prefs.getInt("app_version_code", 0));
        assertFalse(legacy.contains("user_used_old_backup_location_256"));
        assertFalse(prefs.contains(app.getString(R.string.key_disable_top_status_bar)));
        assertFalse(prefs.contains(app.getString(R.string.handle_bottom_enabled_key)));
        assertTrue(app.core != null);
    }

    @Test
    public void version36RunsStatusBarBackupAndHandleMigrations() {
        // clear() drops what the startup run stored, so only the seeded version 36 and the old
        // flags decide which migrations apply. commit() writes synchronously, before onCreate
        // reads.
        prefs.edit().clear()
                .putInt("app_version_code", 36)
                .putBoolean("is_first_time_user", false)
                .putBoolean(app.getString(R.string.show_status_bar_key), true)
                .putBoolean(app.getString(R.string.handle_left_enabled_key), true)
                .commit();
        legacy.edit().clear().commit();

        // A second onCreate reads the stored 36, runs the status bar, backup and handle steps, and
        // then stores 69 as the version code.
        app.onCreate();

        assertEquals(69, prefs.getInt("app_version_code", 0));
        assertTrue(prefs.getBoolean(app.getString(R.string.key_disable_top_status_bar), false));
        assertTrue(legacy.getBoolean("user_used_old_backup_location_256", false));
        assertTrue(legacy.getBoolean("has_inverted_handles_55", false));
        // Each handle flag is flipped: an unset flag becomes its resource default, a set one flips.
        assertEquals(app.getResources().getBoolean(R.bool.default_handle_bottom_enabled),
                prefs.getBoolean(app.getString(R.string.handle_bottom_enabled_key), false));
        // handle_left was seeded true, so the inversion leaves it false. The default passed here
        // is true, so an absent key would fail the check.
        assertFalse(prefs.getBoolean(app.getString(R.string.handle_left_enabled_key), true));
    }

    @Test
    public void version50OnlyInvertsHandles() {
        prefs.edit().clear().putInt("app_version_code", 50).putBoolean("is_first_time_user", false)
                .putBoolean(app.getString(R.string.show_status_bar_key), true).commit();
        legacy.edit().clear().commit();

        // With 50 stored, the status bar and backup-location steps are skipped, while the handle
        // inversion still writes handle_right.
        app.onCreate();

        assertFalse(prefs.contains(app.getString(R.string.key_disable_top_status_bar)));
        assertFalse(legacy.contains("user_used_old_backup_location_256"));
        assertTrue(prefs.contains(app.getString(R.string.handle_right_enabled_key)));
    }
}
