/*
 * Checks the blacklist editor against a fake package manager. setUp registers three launcher
 * activities under one MAIN/LAUNCHER intent. open starts the editor with the preference key it
 * must write to and drains the main looper, and tap clicks rows by position. Each test then reads
 * the default shared preferences and the last matching broadcast through SettingsTestSupport.
 * Every test relies on setUp having switched AsyncTask to inline execution and on tearDown
 * switching it back.
 */
package com.evrelix.miui.settings;

import static com.evrelix.miui.settings.SettingsTestSupport.idle;
import static com.evrelix.miui.settings.SettingsTestSupport.lastBroadcast;
import static com.evrelix.miui.settings.SettingsTestSupport.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The blacklist editor lists the launcher apps and stores the ones picked. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    @Before
    public void setUp() {
        // AsyncTask work now finishes inside the call that starts it, so the app list is loaded
        // before open returns. The executor is process-wide static state, which is why tearDown
        // must restore it.
        SettingsTestSupport.runTasksInline();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : new String[]{"com.other.alpha", "com.other.beta", "com.other.gamma"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = pkg;
            // Each label is the last segment of the package name. The tests expect alpha at row 0,
            // beta at row 1 and gamma at row 2, so this app's own entry must sort after them as
            // the fourth row.
            info.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
            // All three entries are registered under the same intent, so a query for launcher
            // activities returns every one of them.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
    }

    @After
    public void tearDown() {
        SettingsTestSupport.reset();
    }

    private BlacklistActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlacklistActivity.class)
                .putExtra("extra_preference_key", "key_blacklist_handle");
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class, intent).setup().get();
        // Runs the list updates posted to the main thread, so the adapter is filled before the
        // test counts or clicks rows.
        idle();
        return activity;
    }

    private void tap(ListView list, int position) {
        // The row view is built through the adapter, and performItemClick calls the list's
        // item-click listener as a real tap would. The position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void twoPickedAppsAreStoredAndBroadcast() {
        BlacklistActivity activity = open();
        ListView list = activity.findViewById(R.id.app_list);
        // The three apps and this app's own launcher entry, sorted by label.
        assertEquals(4, list.getAdapter().getCount());
        // Rows 0 and 2 are alpha and gamma, so beta is left unpicked.
        tap(list, 0);
        tap(list, 2);

        Set<String> stored = prefs().getStringSet("key_blacklist_handle", null);
        assertEquals(new HashSet<>(Arrays.asList("com.other.alpha", "com.other.gamma")), stored);
        // The broadcast carries the picked packages as an array in no fixed order, so it is sorted
        // before comparing.
        String[] sent = lastBroadcast("com.example.miui.BLACKLIST_HANDLE_CHANGED").getStringArrayExtra("com.example.miui.EXTRA");
        Arrays.sort(sent);
        assertArrayEquals(new String[]{"com.other.alpha", "com.other.gamma"}, sent);
    }

    @Test
    public void tappingAPickedAppAgainRemovesItAndTheStoredSetIsACopy() {
        // Seeds beta as already picked before the editor opens, so the editor has to start from
        // the stored set.
        prefs().edit().putStringSet("key_blacklist_handle", new HashSet<>(Arrays.asList("com.other.beta"))).commit();
        // Keeps the exact Set instance the preferences returned, so it can be compared after the
        // tap.
        Set<String> before = prefs().getStringSet("key_blacklist_handle", null);
        BlacklistActivity activity = open();
        ListView list = activity.findViewById(R.id.app_list);
        // Tapping beta again removes it. The key must then hold an empty set, not be missing,
        // because isEmpty on a null result would throw.
        tap(list, 1);
        assertTrue(prefs().getStringSet("key_blacklist_handle", null).isEmpty());
        // The set handed out by the preferences is never changed in place.
        assertEquals(new HashSet<>(Arrays.asList("com.other.beta")), before);
    }
}
