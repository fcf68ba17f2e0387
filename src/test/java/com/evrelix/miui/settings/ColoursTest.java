/*
 * Drives the colour screens: the preset grid, the panel image picker, colour-picker rows and
 * gradient presets. Each test checks what lands in shared preferences and, for the image, what the
 * live panel actually draws. Premium-only choices must leave preferences untouched until
 * GradientsCallback reports a purchase. The image test needs the panel built by the accessibility
 * service, so tearDown clears the static instances of the service and both controllers and sets
 * the service state back to 2.
 */
package com.evrelix.miui.settings;

import static com.evrelix.miui.settings.SettingsTestSupport.idle;
import static com.evrelix.miui.settings.SettingsTestSupport.lastBroadcast;
import static com.evrelix.miui.settings.SettingsTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.gridlayout.widget.GridLayout;
import androidx.preference.Preference;

import com.evrelix.miui.Extension.overlay.ColorPreferenceCompatOverlay;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomColoursActivity;
import com.evrelix.miui.activity.CustomiseColoursActivity;
import com.evrelix.miui.ui.tile.GradientsActivity;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.GradientsCallback;
import unnamed.GradientColors;
import unnamed.HandleController;
import unnamed.QsPanelController;

/** Presets, the panel image, colour preferences and their premium locks. */
@RunWith(RobolectricTestRunner.class)
public class ColoursTest {

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread, so writes done in background tasks are
        // visible right after each click.
        SettingsTestSupport.runTasksInline();
    }

    @After
    public void tearDown() {
        SettingsTestSupport.reset();
        // Static fields keep their values between tests. Clearing them stops a panel built in one
        // test from being seen by the next.
        MyAccessibilityService.instance = null;
        MyAccessibilityService.state = 2;
        QsPanelController.instance = null;
        HandleController.instance = null;
    }

    @Test
    public void aFreePresetStoresItsColoursAndAPremiumOneDoesNot() {
        CustomiseColoursActivity activity = Robolectric.buildActivity(CustomiseColoursActivity.class).setup().get();
        idle();
        GridLayout grid = activity.findViewById(R.id.theme_grid);
        String panelKey = activity.getString(R.string.key_panel_color);

        // Grid child 2 is a premium preset. Clicking it while unpaid must not write the panel
        // colour at all.
        grid.getChildAt(2).performClick();
        assertFalse(activity.preferences.contains(panelKey));

        // Child 1 is a free preset. Its panel colour 0xFF303030 is stored, and the selection
        // marker is moved into that cell.
        grid.getChildAt(1).performClick();
        assertEquals(0xFF303030, activity.preferences.getInt(panelKey, 0));
        // themeSelectedView is re-parented into the clicked cell, so its parent shows which preset
        // is active.
        assertTrue(activity.themeSelectedView.getParent() == grid.getChildAt(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedImageBecomesThePanelImageAndRemovingItBringsBackThePanelColour() throws Exception {
        // The panel runs, as the accessibility service builds it.
        prefs().edit().putBoolean("qsServiceBootKey", true).commit();
        // onServiceConnected is called directly. The panelPixel checks below depend on the
        // QsPanelController.instance that the call leaves behind.
        Robolectric.buildService(MyAccessibilityService.class).create().get().onServiceConnected();
        idle();
        CustomiseColoursActivity activity = Robolectric.buildActivity(CustomiseColoursActivity.class).setup().get();
        // A solid red bitmap means one pixel, at (0,0), is enough to tell the picked image from
        // the panel colour.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.fromFile(file);
        // Delivers the picker result straight to the activity, as the system would when the picker
        // returns.
        activity.onActivityResult(6, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertTrue(activity.preferences.getBoolean("KEY_IS_USING_PANEL_IMAGE", false));
        // The picked Uri is broadcast unchanged as the extra.
        assertEquals(picked, lastBroadcast("com.example.miui.INTENT_PANEL_IMAGE").getParcelableExtra("com.example.miui.EXTRA"));
        assertEquals(Color.RED, panelPixel());

        // Removing the image clears the flag, and the panel falls back to the default panel
        // colour.
        activity.removePanelImageButton.performClick();
        idle();
        assertFalse(activity.preferences.getBoolean("KEY_IS_USING_PANEL_IMAGE", true));
        assertEquals(activity.getColor(R.color.default_panel_color), panelPixel());
    }

    private static int panelPixel() {
        // Reads the source bitmap behind the panel's RoundedDrawable, so the check sees the colour
        // before rounding. The cast throws ClassCastException if the panel image view holds any
        // other drawable.
        return ((RoundedDrawable) QsPanelController.instance.panelImage.getDrawable()).getSourceBitmap().getPixel(0, 0);
    }

    @Test
    public void aFreeColourIsStoredAndALockedOneStaysLockedWhileUnpaid() {
        CustomColoursActivity activity = Robolectric.buildActivity(CustomColoursActivity.class).setup().get();
        idle();
        // The handle colour row is free, so saveValue writes straight into the default
        // preferences.
        ColorPreferenceCompat handle = activity.coloursFragment.findPreference(activity.getString(R.string.key_handle_color));
        handle.saveValue(0xFF112233);
        assertEquals(0xFF112233, prefs().getInt(activity.getString(R.string.key_handle_color), 0));

        String panelKey = activity.getString(R.string.key_panel_color);
        // The panel colour row is the overlay subclass, whose isLocked flag is true while unpaid.
        ColorPreferenceCompatOverlay panel = activity.coloursFragment.findPreference(panelKey);
        assertTrue(panel.isLocked);
        panel.saveValue(0xFF445566);
        // The colour picker stores the default when the row is first shown; the locked one keeps it.
        assertEquals(activity.getColor(R.color.default_panel_color), prefs().getInt(panelKey, 0));
    }

    @Test
    public void aGradientPresetIsStoredOnlyOncePremiumUnlocksIt() {
        GradientsActivity activity = Robolectric.buildActivity(GradientsActivity.class).setup().get();
        idle();
        String startKey = activity.getString(R.string.key_tile_enabled_gradient_color_start);
        // The presets row is a ScrollingSelectorPreference. Calling its selectionCallback directly
        // is what the selector does when a preset is chosen, without the scrolling UI.
        Preference presets = activity.gradientsFragment.findPreference(activity.getString(R.string.key_tile_enabled_gradient_presets));
        GradientColors preset = new GradientColors(0xFF123456, 0xFF654321, 0.0);

        ((com.evrelix.miui.Extension.preference.scrollingselector.ScrollingSelectorPreference) presets)
                .selectionCallback.applyGradientColors(preset);
        // The read falls back to 0. Matching the default colour therefore shows that the default
        // was stored and the locked preset did not overwrite it.
        assertEquals(activity.getColor(R.color.default_tile_enabled_gradient_color_start), prefs().getInt(startKey, 0));

        // Reports a successful purchase for this activity, after which the same preset call is
        // expected to write 0xFF123456.
        new GradientsCallback(activity, 0).invoke(true);
        ((com.evrelix.miui.Extension.preference.scrollingselector.ScrollingSelectorPreference) presets)
                .selectionCallback.applyGradientColors(preset);
        assertEquals(0xFF123456, prefs().getInt(startKey, 0));
        assertNotNull(activity.getEnabledTile());
    }
}
