/*
 * Prepares process-wide state at startup. On API 28 and later it passes an exemption list to
 * HiddenApiHelper, then it registers an activity tracker and runs preference migrations keyed on
 * the stored app_version_code. Last, it applies the theme's night mode and creates AppCore. The
 * stored version is read before it is overwritten with the current one, so each version-gated
 * branch runs only on the first launch after an upgrade from an old enough version.
 */
package com.evrelix.miui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.advancedprotection.AdvancedProtectionManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.evrelix.miui.Fragment.StatusBarFragment;

import java.util.Arrays;

import sun.misc.Unsafe;

import unnamed.ActivityTracker;
import unnamed.AppCore;
import unnamed.CommonHelpers;
import unnamed.ConnectivityRegistry;
import unnamed.HiddenApiExemptions;
import unnamed.HiddenApiHelper;
import unnamed.PermissionUtil;
import unnamed.SharedPrefsNames;
import unnamed.VersionUtil;

public class MyApplication extends Application {

    /**
     * Application-scoped core of the app, created in {@link #onCreate()}.
     */
    public AppCore core;

    @SuppressLint("PrivateApi")
    @Override
    public final void onCreate() {
        super.onCreate();

        // Exempt every hidden API signature prefix from the hidden API restrictions.
        if (VersionUtil.isAtLeast(28)) {
            String[] allExemptions = new String[]{""};
            // Loads HiddenApiHelper before the exemption set is used.
            Unsafe unsafe = HiddenApiHelper.unsafe;
            // The whole set, including entries that may already be in it, is copied into an array
            // of its exact size and handed to setExemptions.
            HiddenApiExemptions.exemptions.addAll(Arrays.asList(allExemptions));
            String[] exemptions = new String[HiddenApiExemptions.exemptions.size()];
            HiddenApiExemptions.exemptions.toArray(exemptions);
            HiddenApiHelper.setExemptions(exemptions);
        }

        // Registered before the preference work below, so the tracker sees the first activity.
        registerActivityLifecycleCallbacks(new ActivityTracker());

        final Context applicationContext = getApplicationContext();

        final SharedPreferences legacyPrefs = applicationContext.getSharedPreferences("com.example.miui", MODE_PRIVATE);
        final SharedPreferences defaultPrefs = applicationContext.getSharedPreferences(SharedPrefsNames.getPrefsName(applicationContext), MODE_PRIVATE);

        final int currentVersion = 69;
        // With no stored value, as on a fresh install, versionCode is 69 and every version-gated
        // branch below is skipped.
        final int versionCode = defaultPrefs.getInt("app_version_code", currentVersion); // Use current version as default

        // Written before the migrations run; they check only the local versionCode, so the next
        // launch reads 69 and skips them.
        defaultPrefs.edit().putInt("app_version_code", currentVersion).apply();

        // Status bar settings from old version.
        if (versionCode < 37) {
            // Only upgrades from below 37 with the status bar shown get key_disable_top_status_bar
            // set to true.
            if (StatusBarFragment.isStatusBarShown(applicationContext)) {
                final SharedPreferences prefs = applicationContext.getSharedPreferences(
                        SharedPrefsNames.getPrefsName(applicationContext), MODE_PRIVATE);
                prefs.edit().putBoolean(applicationContext.getString(R.string.key_disable_top_status_bar), true).apply();
            }
        }

        if (versionCode <= 49) {
            legacyPrefs.edit().putBoolean("user_used_old_backup_location_256", true).apply();
        }

        final boolean isFirstTimeUser = defaultPrefs.getBoolean("is_first_time_user", true);
        if (isFirstTimeUser) {
            // Pre-setting the flag for first-time users, together with versionCode 69, keeps the
            // handle inversion below from running.
            legacyPrefs.edit().putBoolean("has_inverted_handles_55", true).apply();
        }

        int backgroundType = defaultPrefs.getInt("key_background_type", 0);
        // Type 1 is reset to 0 on API 34 and later, and type 2 on API 33 and later; for example
        // type 1 on API 33 is kept.
        if ((VersionUtil.isAtLeast(34) && backgroundType == 1) ||
                (VersionUtil.isAtLeast(33) && backgroundType == 2)) {

            defaultPrefs.edit().putInt("key_background_type", 0).apply();
        }

        // Pick the service mode depending on Advanced Protection.
        if (Build.VERSION.SDK_INT >= 36) {
            // Written on every launch on API 36 and later, replacing any earlier value; a null
            // manager counts as protection off.
            final AdvancedProtectionManager manager = applicationContext.getSystemService(AdvancedProtectionManager.class);
            final boolean isApmActive = manager != null && manager.isAdvancedProtectionEnabled();
            final String targetPref = isApmActive ? "foreground" : "accessibility";

            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit().putString("key_service_mode", targetPref).apply();
        }

        boolean hasInvertedHandles = legacyPrefs.getBoolean("has_inverted_handles_55", false);
        // Example: an upgrade from 50 inverts because 50 <= 55. A returning user on 69 without the
        // flag also inverts, and the flag stops this from happening again.
        if (versionCode <= 55 || (!isFirstTimeUser && !hasInvertedHandles)) {
            legacyPrefs.edit().putBoolean("has_inverted_handles_55", true).apply();

            // Each handle key is negated. An unset key reads as the negated resource default, so
            // after negation it is stored at its resource default, and keys already set are
            // flipped.
            defaultPrefs.edit().putBoolean(
                            applicationContext.getString(R.string.handle_bottom_enabled_key),
                            !defaultPrefs.getBoolean(applicationContext.getString(R.string.handle_bottom_enabled_key),
                                    !applicationContext.getResources().getBoolean(R.bool.default_handle_bottom_enabled)))
                    .putBoolean(
                            applicationContext.getString(R.string.handle_left_enabled_key),
                            !defaultPrefs.getBoolean(applicationContext.getString(R.string.handle_left_enabled_key),
                                    !applicationContext.getResources().getBoolean(R.bool.default_handle_left_enabled)))
                    .putBoolean(
                            applicationContext.getString(R.string.handle_right_enabled_key),
                            !defaultPrefs.getBoolean(applicationContext.getString(R.string.handle_right_enabled_key),
                                    !applicationContext.getResources().getBoolean(R.bool.default_handle_right_enabled)))
                    .apply();
        }

        // The registry's running flag starts from whether the core permission is granted.
        ConnectivityRegistry.serviceRunning = PermissionUtil.hasCorePermission(this);

        // Apply selected option.
        Context ctx = getApplicationContext();
        int nightMode;
        // Ordinal 0 maps to 1, 1 and 2 map to 2, and 3 maps to -1; any other ordinal throws
        // NoWhenBranchMatchedException.
        switch (CommonHelpers.getAppTheme(ctx).ordinal()) {
            case 0:
                nightMode = 1;
                break;
            case 1:
            case 2:
                nightMode = 2;
                break;
            case 3:
                nightMode = -1;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // 1, 2 and -1 are AppCompatDelegate's MODE_NIGHT_NO, MODE_NIGHT_YES and
        // MODE_NIGHT_FOLLOW_SYSTEM.
        AppCompatDelegate.setDefaultNightMode(nightMode);
        core = new AppCore(this);
        // AppCore's listener observes the process lifecycle from this point onward.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(core.listener);
    }
}
