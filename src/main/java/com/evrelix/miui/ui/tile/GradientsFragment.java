/*
 * Loads the tile style preference screen and connects its gradient preset selector to the two
 * enabled-gradient colour preferences.
 */
package com.evrelix.miui.ui.tile;

import com.evrelix.miui.Extension.preference.scrollingselector.ScrollingSelectorPreference;
import com.evrelix.miui.R;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import unnamed.BasePreferenceFragment;
import unnamed.CompatUtils;

/**
 * Tile style settings (R.xml.gradients), hosted by GradientsActivity, which redraws its previews
 * and the panel tiles as these preferences change. A tapped gradient preset becomes the enabled
 * gradient's start and end colours; the colour preferences ignore it while they are premium locked.
 */
public final class GradientsFragment extends BasePreferenceFragment {

    @Override
    public final void loadPreferences(String rootKey) {
        // The XML must be added first; the findPreference calls below look up preferences it
        // defines and would otherwise find nothing.
        addPreferencesFromResource(R.xml.gradients, rootKey);
        ScrollingSelectorPreference selector = findPreference(getString(R.string.key_tile_enabled_gradient_presets));
        // The presets come from CompatUtils for this context and are given to the selector before
        // its callback is set.
        selector.gradientColors = CompatUtils.createGradientPalette(requireContext());
        // A preset writes both colours through saveValue, so start and end change in one step.
        selector.selectionCallback = colors -> {
            ((ColorPreferenceCompat) findPreference(getString(R.string.key_tile_enabled_gradient_color_start))).saveValue(colors.startColor);
            ((ColorPreferenceCompat) findPreference(getString(R.string.key_tile_enabled_gradient_color_end))).saveValue(colors.endColor);
        };
    }
}
