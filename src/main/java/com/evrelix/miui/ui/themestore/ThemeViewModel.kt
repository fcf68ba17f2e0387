/*
 * Keeps one LiveData list per store feed, each loaded page by page from ThemeStoreBackend for the
 * current user id. Every feed already opened is reloaded after sign-in, sign-out or sharing a
 * theme. A feed is created and loaded on first access through newThemes and its siblings; loadMore
 * then appends pages. activeFeed tracks the feed last touched so isLastPage can answer for it, and
 * the methods that reload feeds as a side effect put it back afterwards.
 */
package com.evrelix.miui.ui.themestore

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evrelix.miui.R
import com.evrelix.miui.theme.model.ThemeColors
import com.evrelix.miui.theme.model.entity.ThemeEntity
import com.evrelix.miui.themestore.backend.ThemeStoreBackend
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.lang.ref.WeakReference

/**
 * The theme store's state, shared by ThemesActivity and its fragments: the signed-in account and
 * one paged list per feed. Without an account the user is this device's own user.
 */
class ThemeViewModel(application: Application) : AndroidViewModel(application) {

    enum class FeedType { NEW, TOP, FAVORITE, SAVED }

    private val backend = ThemeStoreBackend.getInstance(application)
    private val signInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()

    /**
     * Null while signed out; its id becomes userId for every backend call.
     */
    private val accountData = MutableLiveData<GoogleSignInAccount?>(null)
    val account: LiveData<GoogleSignInAccount?> get() = accountData

    /**
     * Held weakly so the view model, which outlives activities, does not keep one alive. signOut
     * only needs it to reach the Google client.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Per-feed paging state: pages holds the next page to fetch, and lastPages records whether the
     * previous fetch came back short. A feed with no pages entry has never been loaded.
     */
    private val feeds = HashMap<FeedType, MutableLiveData<List<ThemeEntity>>>()
    private val pages = HashMap<FeedType, Int>()
    private val lastPages = HashMap<FeedType, Boolean>()
    /**
     * The feed that isLastPage reports on; set by feed, reload and loadMore.
     */
    private var activeFeed = FeedType.NEW
    /**
     * True only while fetch runs; loadMore returns without fetching during that time.
     */
    private var loading = false

    private val userId: String get() = accountData.value?.id ?: LOCAL_USER

    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** An account with an id is valid; it becomes the signed-in account. */
    fun isAccountValid(account: GoogleSignInAccount): Boolean {
        // A rejected account leaves the current account and the feeds as they are. Feeds are
        // reloaded because backend results, such as isFavorited, depend on the user.
        if (account.id == null) return false
        accountData.value = account
        reloadLoadedFeeds()
        return true
    }

    /** The result of the sign-in screen; false when it gave no valid account. */
    fun handleSignIn(account: GoogleSignInAccount?): Boolean = account != null && isAccountValid(account)

    /** Opens Google's sign-in screen; its answer comes back to ThemesActivity as request 0. */
    fun signIn(activity: Activity) {
        activity.startActivityForResult(GoogleSignIn.getClient(activity, signInOptions).signInIntent, 0)
    }

    fun signOut() {
        val activity = activityRef?.get()
        if (activity != null) GoogleSignIn.getClient(activity, signInOptions).signOut()
        // Cleared even when the activity is gone and the Google client could not be reached, so
        // userId falls back to LOCAL_USER.
        accountData.value = null
        reloadLoadedFeeds()
    }

    fun newThemes(): MutableLiveData<List<ThemeEntity>> = feed(FeedType.NEW)
    fun topThemes(): MutableLiveData<List<ThemeEntity>> = feed(FeedType.TOP)
    fun favoriteThemes(): MutableLiveData<List<ThemeEntity>> = feed(FeedType.FAVORITE)
    fun savedThemes(): MutableLiveData<List<ThemeEntity>> = feed(FeedType.SAVED)

    fun loadNewThemes() = reload(FeedType.NEW)
    fun loadTopThemes() = reload(FeedType.TOP)
    fun loadFavorites() = reload(FeedType.FAVORITE)
    fun loadSavedThemes() = reload(FeedType.SAVED)

    fun isLoading(): Boolean = loading

    /** Whether the feed last shown or loaded has no further page. */
    fun isLastPage(): Boolean = lastPages[activeFeed] == true

    /** Appends the feed's next page, unless a load runs or the last page was reached. */
    fun loadMore(feedType: FeedType) {
        activeFeed = feedType
        // activeFeed is set before the early returns, so a refused call still switches which feed
        // isLastPage reports. A feed never opened through feed or reload has no LiveData, and then
        // nothing happens.
        if (loading || lastPages[feedType] == true) return
        val data = feeds[feedType] ?: return
        val page = pages[feedType] ?: 0
        val themes = fetch(feedType, page)
        data.value = (data.value ?: emptyList()) + themes
        pages[feedType] = page + 1
        // A short page ends the feed. For example, if a fetch of page 2 returns fewer than
        // PAGE_SIZE themes, pages moves to 3 and further loads stop until the next reload.
        lastPages[feedType] = themes.size < ThemeStoreBackend.PAGE_SIZE
    }

    /** Stores or removes the user's favourite; false when the store does not know the theme. */
    fun setFavorite(favorite: Boolean, themeEntity: ThemeEntity): Boolean {
        if (!backend.setFavorite(userId, themeEntity.id, favorite)) return false
        val current = activeFeed
        // Only a feed already opened is reloaded, so setting a favourite never creates the
        // favourites feed. reload moves activeFeed, so it is restored afterwards.
        if (feeds.containsKey(FeedType.FAVORITE)) reload(FeedType.FAVORITE)
        activeFeed = current
        return true
    }

    /** Shares the colours as a new theme of this user. */
    fun saveTheme(colors: ThemeColors): Boolean {
        // A signed-out user shares under this device's label with LOCAL_USER as the id. The method
        // always returns true.
        val username = accountData.value?.displayName
            ?: getApplication<Application>().getString(R.string.theme_store_this_device)
        backend.addTheme(ThemeEntity.User(userId, username), colors)
        reloadLoadedFeeds()
        return true
    }

    private fun feed(type: FeedType): MutableLiveData<List<ThemeEntity>> {
        activeFeed = type
        // Later calls return the same LiveData without reloading, because pages is set by then.
        return feeds.getOrPut(type) { MutableLiveData<List<ThemeEntity>>() }.also {
            if (pages[type] == null) reload(type)
        }
    }

    private fun reload(type: FeedType) {
        activeFeed = type
        pages[type] = 0
        lastPages[type] = false
        // Emptied before loadMore so that the first page replaces what was shown instead of being
        // appended to it.
        feeds.getOrPut(type) { MutableLiveData<List<ThemeEntity>>() }.value = emptyList()
        loadMore(type)
    }

    private fun reloadLoadedFeeds() {
        val current = activeFeed
        // Iterates a snapshot of the keys, so the loop never walks the map that reload writes
        // into.
        for (type in feeds.keys.toList()) reload(type)
        activeFeed = current
    }

    private fun fetch(type: FeedType, page: Int): List<ThemeEntity> {
        loading = true
        try {
            return when (type) {
                FeedType.NEW -> backend.newest(userId, page)
                FeedType.TOP -> backend.top(userId, page)
                FeedType.FAVORITE -> backend.favorites(userId, page)
                FeedType.SAVED -> backend.savedBy(userId, page)
            }
        } finally {
            loading = false
        }
    }

    companion object {
        /** The user of a device that has not signed in. */
        const val LOCAL_USER = "device"
    }
}
