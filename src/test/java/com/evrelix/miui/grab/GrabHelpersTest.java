/*
 * Robolectric tests that set a preference or a static field, call one helper from the unnamed
 * package, and check its result: the tile shape, the activity theme, the target a tip's click
 * opens and the extras of a broadcast.
 */
package com.evrelix.miui.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHelper;
import unnamed.BasicQsShape;
import unnamed.CommonHelpers;
import unnamed.DropListAction;
import unnamed.Prefs;
import unnamed.TeardropQsShape;
import unnamed.ThemeManager;

/** The app's own branches of the merged helper classes. */
@RunWith(RobolectricTestRunner.class)
public class GrabHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both arguments are resource ids: the key and the stored value are resolved as strings, and
     * commit() writes before the helper reads.
     */
    private void putString(int key, int value) {
        Prefs.getPreferences(app, 0).edit().putString(app.getString(key), app.getString(value)).commit();
    }

    @Test
    public void tileShapeFollowsTheSetting() {
        putString(R.string.key_qs_shape, R.string.key_qs_shape_teardrop);
        assertTrue(AppHelper.getQsShape(app) instanceof TeardropQsShape);
        // A value that matches no known shape falls back to a BasicQsShape whose kind is 0.
        Prefs.getPreferences(app, 0).edit().putString(app.getString(R.string.key_qs_shape), "unknown").commit();
        assertEquals(0, ((BasicQsShape) AppHelper.getQsShape(app)).kind);
    }

    @Test
    public void themeFollowsTheSetting() {
        putString(R.string.app_theme_key, R.string.app_theme_key_dark);
        // Resets the static instance before the lookup, so that state left by another test can't
        // decide the theme.
        ThemeManager.instance = null;
        // get() without setup only constructs the activity, which is handed to the helper as its
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals(R.style.app_theme_dark, CommonHelpers.getThemeResId(activity));
    }

    @Test
    public void toggleMethodTipOpensTileSettingsWithDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The click is made with a null view, and the intent it started is read back from the
        // activity's shadow.
        new DropListAction(activity, 3).onClick(null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomiseTilesActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("show_toggle_method_dialog", false));
    }

    @Test
    public void intBroadcastCarriesTheValueUnderQsUpdate() {
        // The value travels as an int extra under a fixed key beside the given action; it is read
        // back from the first intent in the application's broadcast list.
        AppHelper.sendIntBroadcast(3, app, "com.example.miui.QS_ROWS");
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.example.miui.QS_ROWS", sent.getAction());
        assertEquals(3, sent.getIntExtra("com.example.miui.QS_UPDATE", -1));
    }
}
