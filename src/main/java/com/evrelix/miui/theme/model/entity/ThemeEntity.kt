/*
 * Pairs a store theme's id and colours with the user who shared it and this viewer's favourite
 * state. As a data class, copy gives updated instances, which is how the feed adapter reflects a
 * toggled heart.
 */
package com.evrelix.miui.theme.model.entity

import com.evrelix.miui.theme.model.ThemeColors

/**
 * A theme of the theme store as one user sees it: who shared it, its colours, whether this user
 * has it among their favourites and how many users have.
 */
data class ThemeEntity(
    val id: String,
    val user: User,
    val colors: ThemeColors,
    val isFavorited: Boolean,
    val numberOfFavorites: Long
) {
    data class User(val id: String, val username: String)
}
