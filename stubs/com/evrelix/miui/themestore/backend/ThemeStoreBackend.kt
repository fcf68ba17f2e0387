/*
 * Stand-in for the theme store's back end (an online service that can't be had here), written for
 * this project from what ThemeViewModel asks of it: it keeps the shared themes and each user's
 * favourites in memory for as long as the app runs, and pages them newest first, most favourited
 * first, a user's favourites or a user's own.
 */
package com.evrelix.miui.themestore.backend

import android.content.Context
import com.evrelix.miui.theme.model.ThemeColors
import com.evrelix.miui.theme.model.entity.ThemeEntity

class ThemeStoreBackend private constructor() {

    private class StoredTheme(
        val id: String,
        val author: ThemeEntity.User,
        val colors: ThemeColors,
        val order: Long,
        val favoritedBy: MutableSet<String> = LinkedHashSet()
    )

    private val themes = ArrayList<StoredTheme>()
    private var nextOrder = 0L

    /** Shares a theme under the user's name; it is the newest theme from then on. */
    @Synchronized
    fun addTheme(user: ThemeEntity.User, colors: ThemeColors): ThemeEntity {
        val theme = StoredTheme("theme${nextOrder}", user, colors, nextOrder++)
        themes.add(theme)
        return theme.entityFor(user.id)
    }

    @Synchronized
    fun newest(userId: String, page: Int): List<ThemeEntity> =
        themes.sortedByDescending { it.order }.page(userId, page)

    /** Most favourited first; equal counts newest first. */
    @Synchronized
    fun top(userId: String, page: Int): List<ThemeEntity> =
        themes.sortedWith(compareByDescending<StoredTheme> { it.favoritedBy.size }.thenByDescending { it.order })
            .page(userId, page)

    @Synchronized
    fun favorites(userId: String, page: Int): List<ThemeEntity> =
        themes.filter { userId in it.favoritedBy }.sortedByDescending { it.order }.page(userId, page)

    @Synchronized
    fun savedBy(userId: String, page: Int): List<ThemeEntity> =
        themes.filter { it.author.id == userId }.sortedByDescending { it.order }.page(userId, page)

    /** False when no theme has this id. */
    @Synchronized
    fun setFavorite(userId: String, themeId: String, favorite: Boolean): Boolean {
        val theme = themes.firstOrNull { it.id == themeId } ?: return false
        if (favorite) theme.favoritedBy.add(userId) else theme.favoritedBy.remove(userId)
        return true
    }

    private fun List<StoredTheme>.page(userId: String, page: Int): List<ThemeEntity> =
        drop(page * PAGE_SIZE).take(PAGE_SIZE).map { it.entityFor(userId) }

    private fun StoredTheme.entityFor(userId: String) =
        ThemeEntity(id, author, colors, userId in favoritedBy, favoritedBy.size.toLong())

    companion object {
        const val PAGE_SIZE = 10

        private var instance: ThemeStoreBackend? = null
        private var owner: Context? = null

        /** The store of this app process. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ThemeStoreBackend {
            val app = context.applicationContext
            if (instance == null || owner !== app) {
                instance = ThemeStoreBackend()
                owner = app
            }
            return instance!!
        }
    }
}
