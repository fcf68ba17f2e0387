/*
 * Derives preview colours from a base colour.
 */
package com.evrelix.miui.util;

import android.graphics.Color;

/** Colour helpers of the theme previews. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * A shade of the colour for placeholder shapes drawn on it: light colours are darkened and
     * dark ones lightened by 15 %.
     */
    public static int getShadeColor(int color) {
        // A relative luminance above 0.5 picks black. Mid grey 0x808080 has a luminance of about
        // 0.22, so it is blended 15 % towards white.
        int towards = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
        return androidx.core.graphics.ColorUtils.blendARGB(color, towards, 0.15f);
    }
}
