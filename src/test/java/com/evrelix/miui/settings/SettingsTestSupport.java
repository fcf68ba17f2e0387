/*
 * Static helpers for the settings tests: they read the default preferences, switch AsyncTask
 * between inline and serial execution, drain the main looper and fetch recorded broadcasts.
 * runTasksInline and reset must be called in pairs, because the default executor is global.
 */
package com.evrelix.miui.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the settings screen tests. */
final class SettingsTestSupport {

    private SettingsTestSupport() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Background tasks run at once on the calling thread. */
    static void runTasksInline() {
        // With Runnable::run as the executor, each task runs on the caller's thread before execute
        // returns.
        AsyncTask.setDefaultExecutor(Runnable::run);
    }

    static void reset() {
        // Puts back AsyncTask's serial executor, so later tests queue their tasks again.
        AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The last broadcast sent with this action, or null. */
    static Intent lastBroadcast(String action) {
        Intent found = null;
        // Robolectric records every broadcast sent. The loop keeps overwriting found, so the
        // latest match wins.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) found = i;
        }
        return found;
    }
}
