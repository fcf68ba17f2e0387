/*
 * Holds one theme's panel colours and tile shape as plain values, so a theme can be compared,
 * copied or passed whole between the store and the panel preferences. Gradients are given twice,
 * once for enabled and once for disabled tiles, each as a start colour, an end colour and a
 * direction. isTileGradientEnabled is a separate flag alongside the flat shape colours.
 */
package com.evrelix.miui.theme.model

/**
 * The colours (and tile shape) of a panel theme, as the panel preferences hold them: the current
 * panel's (CurrentThemeColorsProvider) or a store theme's. The store card takes its background
 * from the panel colour and its accent from the enabled tile colour.
 */
data class ThemeColors(
    val backgroundFadeColor: Int,
    val notificationBackgroundColor: Int,
    val panelBackgroundColor: Int,
    val headerIconColor: Int,
    val tileShape: String,
    val tileEnabledIconColor: Int,
    val tileEnabledShapeColor: Int,
    val tileEnabledGradientStart: Int,
    val tileEnabledGradientEnd: Int,
    val tileEnabledGradientDirection: Double,
    val tileDisabledIconColor: Int,
    val tileDisabledShapeColor: Int,
    val tileDisabledGradientStart: Int,
    val tileDisabledGradientEnd: Int,
    val tileDisabledGradientDirection: Double,
    val isTileGradientEnabled: Boolean,
    val seekBarIconColor: Int,
    val seekBarThumbColor: Int,
    val seekBarProgressColor: Int,
    val infoRowColor: Int,
    val footerBackgroundColor: Int,
    val footerForegroundColor: Int
) {
    /**
     * Computed on each read rather than stored, so it is left out of equals, hashCode and copy,
     * which cover only the constructor fields.
     */
    val backgroundColor: Int get() = panelBackgroundColor

    val accentColor: Int get() = tileEnabledShapeColor
}
