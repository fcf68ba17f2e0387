/*
 * Maps the panel preference file to a ThemeColors and back. getColors reads every key and falls
 * back to the app's default resources for keys never set. setColors writes the same keys through
 * one editor and then passes each integer key, in map order, to
 * ConnectivityRegistry.onColorChanged. The tile shape and the gradient flag are stored but not
 * passed on.
 */
package com.evrelix.miui.theme

import android.content.Context
import android.content.SharedPreferences
import com.evrelix.miui.R
import com.evrelix.miui.theme.model.ThemeColors
import unnamed.ConnectivityRegistry
import unnamed.SharedPrefsNames

/**
 * Reads the panel's colours from the panel colour preferences into a ThemeColors, and writes a
 * theme's colours back to them (the panel takes each changed key).
 */
object CurrentThemeColorsProvider {

    /**
     * Both directions use the file named by SharedPrefsNames, so a read right after setColors sees
     * the written values.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(SharedPrefsNames.getPrefsName(context), Context.MODE_PRIVATE)

    @JvmStatic
    fun getColors(context: Context): ThemeColors {
        val prefs = prefs(context)
        // A stored value of another type under a colour key makes getInt throw ClassCastException.
        fun color(key: Int, default: Int) = prefs.getInt(context.getString(key), context.getColor(default))
        // Directions are stored as Int and widened to Double for ThemeColors; for example, a
        // stored 45 reads as 45.0.
        fun direction(key: Int, default: Int) =
            prefs.getInt(context.getString(key), context.resources.getInteger(default)).toDouble()
        // The tile shape falls back to its default string when absent, which is why the !! on that
        // read holds. The thumb and progress colours are read from the same slider track key, so
        // they always come back equal.
        return ThemeColors(
            backgroundFadeColor = color(R.string.key_background_fade_color, R.color.default_background_fade_color),
            notificationBackgroundColor = color(R.string.key_notification_background_color, R.color.default_notification_background_color),
            panelBackgroundColor = color(R.string.key_panel_color, R.color.default_panel_color),
            headerIconColor = color(R.string.key_text_header_color, R.color.default_text_header_color),
            tileShape = prefs.getString(context.getString(R.string.key_qs_shape), context.getString(R.string.default_qs_shape))!!,
            tileEnabledIconColor = color(R.string.key_qs_enabled_icon_color, R.color.default_qs_enabled_icon_color),
            tileEnabledShapeColor = color(R.string.key_qs_enabled_color, R.color.default_qs_enabled_color),
            tileEnabledGradientStart = color(R.string.key_tile_enabled_gradient_color_start, R.color.default_tile_enabled_gradient_color_start),
            tileEnabledGradientEnd = color(R.string.key_tile_enabled_gradient_color_end, R.color.default_tile_enabled_gradient_color_end),
            tileEnabledGradientDirection = direction(R.string.key_tile_enabled_gradient_direction, R.integer.default_tile_enabled_gradient_direction),
            tileDisabledIconColor = color(R.string.key_qs_disabled_icon_color, R.color.default_qs_disabled_icon_color),
            tileDisabledShapeColor = color(R.string.key_qs_disabled_color, R.color.default_qs_disabled_color),
            tileDisabledGradientStart = color(R.string.key_tile_disabled_gradient_color_start, R.color.default_tile_disabled_gradient_color_start),
            tileDisabledGradientEnd = color(R.string.key_tile_disabled_gradient_color_end, R.color.default_tile_disabled_gradient_color_end),
            tileDisabledGradientDirection = direction(R.string.key_tile_disabled_gradient_direction, R.integer.default_tile_disabled_gradient_direction),
            isTileGradientEnabled = prefs.getBoolean(context.getString(R.string.key_tile_gradients_enabled), context.resources.getBoolean(R.bool.default_tile_gradients_enabled)),
            seekBarIconColor = color(R.string.key_slider_icon_color, R.color.default_slider_icon_color),
            seekBarThumbColor = color(R.string.key_slider_track_color, R.color.default_slider_track_color),
            seekBarProgressColor = color(R.string.key_slider_track_color, R.color.default_slider_track_color),
            infoRowColor = color(R.string.key_lower_info_color, R.color.default_lower_info_color),
            footerBackgroundColor = color(R.string.key_footer_color, R.color.default_footer_color),
            footerForegroundColor = color(R.string.key_footer_text_color, R.color.default_footer_text_color)
        )
    }

    /** Stores the theme's colours as the panel's and tells the panel of each colour key. */
    @JvmStatic
    fun setColors(context: Context, colors: ThemeColors) {
        // A linked map keeps the listed order, so the change notices below go out in that order.
        // Directions are cut to Int, so 45.9 is stored as 45. The slider track key takes the
        // progress colour; the thumb colour has no key of its own.
        val colorKeys = linkedMapOf<Int, Int>(
            R.string.key_background_fade_color to colors.backgroundFadeColor,
            R.string.key_notification_background_color to colors.notificationBackgroundColor,
            R.string.key_panel_color to colors.panelBackgroundColor,
            R.string.key_text_header_color to colors.headerIconColor,
            R.string.key_qs_enabled_icon_color to colors.tileEnabledIconColor,
            R.string.key_qs_enabled_color to colors.tileEnabledShapeColor,
            R.string.key_tile_enabled_gradient_color_start to colors.tileEnabledGradientStart,
            R.string.key_tile_enabled_gradient_color_end to colors.tileEnabledGradientEnd,
            R.string.key_tile_enabled_gradient_direction to colors.tileEnabledGradientDirection.toInt(),
            R.string.key_qs_disabled_icon_color to colors.tileDisabledIconColor,
            R.string.key_qs_disabled_color to colors.tileDisabledShapeColor,
            R.string.key_tile_disabled_gradient_color_start to colors.tileDisabledGradientStart,
            R.string.key_tile_disabled_gradient_color_end to colors.tileDisabledGradientEnd,
            R.string.key_tile_disabled_gradient_direction to colors.tileDisabledGradientDirection.toInt(),
            R.string.key_slider_icon_color to colors.seekBarIconColor,
            R.string.key_slider_track_color to colors.seekBarProgressColor,
            R.string.key_lower_info_color to colors.infoRowColor,
            R.string.key_footer_color to colors.footerBackgroundColor,
            R.string.key_footer_text_color to colors.footerForegroundColor
        )
        val editor = prefs(context).edit()
        // Each resource id is turned into its key string before writing.
        for ((key, value) in colorKeys) editor.putInt(context.getString(key), value)
        editor.putString(context.getString(R.string.key_qs_shape), colors.tileShape)
        editor.putBoolean(context.getString(R.string.key_tile_gradients_enabled), colors.isTileGradientEnabled)
        // apply changes the in-memory values at once and writes to disk later, so a read made in
        // this process after this line sees the new values even before the disk write ends.
        editor.apply()
        // Only the integer keys are announced, one call per key, and only after all of them are
        // written, so no notice sees half a theme.
        for (key in colorKeys.keys) ConnectivityRegistry.onColorChanged(context, context.getString(key))
    }
}
