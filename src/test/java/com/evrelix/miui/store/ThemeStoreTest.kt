/*
 * Robolectric tests of the theme store screens: themes are first added to the ThemeStoreBackend
 * singleton, then ThemesActivity is driven through its RecyclerView feed, its bottom navigation
 * and its card buttons. Each test checks the result in the backend, in the default shared
 * preferences or in the ThemeViewModel. Feed cards exist only after a layout pass, so each lookup
 * first measures and lays out the list at a fixed phone size. The view model factory is reset
 * before every test so that view models are tied to the current test's Application.
 */
package com.evrelix.miui.store

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evrelix.miui.R
import com.evrelix.miui.theme.CurrentThemeColorsProvider
import com.evrelix.miui.theme.model.entity.ThemeEntity
import com.evrelix.miui.themestore.backend.ThemeStoreBackend
import com.evrelix.miui.ui.themestore.PanelThemeDetailPreview
import com.evrelix.miui.ui.themestore.ThemeViewModel
import com.evrelix.miui.ui.themestore.ThemesActivity
import com.evrelix.miui.ui.themestore.user.UserThemesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SharedPrefsNames

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so this is looked up again each time; what
     * the singleton keeps between tests depends on getInstance.
     */
    private val backend = ThemeStoreBackend.getInstance(context)
    /**
     * A getter, so the preferences are fetched by SharedPrefsNames' name each time they are used.
     */
    private val prefs get() = context.getSharedPreferences(SharedPrefsNames.getPrefsName(context), Context.MODE_PRIVATE)

    /**
     * Lifecycle keeps the first AndroidViewModelFactory (and its Application) in a static, so each
     * later test's view models would get an earlier test's Application and theme store.
     */
    @Before
    fun freshViewModelFactory() {
        // Sets the private static sInstance to null through reflection, so the next factory lookup
        // creates a new one for this test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Twelve themes by user0 … user11, each with its own panel colour; user11's is the newest. */
    private fun shareThemes() {
        // Every theme starts from the current colours, with only the panel background changed.
        val colors = CurrentThemeColorsProvider.getColors(context)
        for (i in 0 until 12) {
            // The red channel is the index, so user i's panel colour is Color.rgb(i, 0, 0); for
            // example user10's is rgb(10, 0, 0).
            backend.addTheme(ThemeEntity.User("u$i", "user$i"), colors.copy(panelBackgroundColor = Color.rgb(i, 0, 0)))
        }
    }

    private fun feed(activity: ThemesActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view)!!

    /** Lays the feed out on a phone-sized area, as a frame would. */
    private fun layOut(list: View) {
        // EXACTLY specs force a 480 × 800 size no matter what the list asks for, so the same cards
        // are laid out in every test.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
    }

    private fun card(activity: ThemesActivity, position: Int): PanelThemeDetailPreview {
        val list = feed(activity)
        layOut(list)
        // RecyclerView creates view holders only during layout, so without layOut this lookup
        // returns null and !! throws.
        return list.findViewHolderForAdapterPosition(position)!!.itemView as PanelThemeDetailPreview
    }

    @Test
    fun feedShowsNewestFirstAndPagesOnScroll() {
        shareThemes()
        val activity = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        val list = feed(activity)
        // Only the first page is loaded at first.
        assertEquals(ThemeStoreBackend.PAGE_SIZE, list.adapter!!.itemCount)
        assertEquals("user11", card(activity, 0).usernameTextView.text.toString())
        // Scrolling to position 9 and laying out again is what loads the next page; after that all
        // 12 themes are in the adapter.
        list.scrollToPosition(9)
        layOut(list)
        assertEquals(12, list.adapter!!.itemCount)
    }

    @Test
    fun theStoreIsRecreatedWithItsFeeds() {
        shareThemes()
        val controller = Robolectric.buildActivity(ThemesActivity::class.java).setup()
        // Switching to the user's themes replaces the fragment; the idle lets that change run
        // before the activity is recreated.
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_user_themes
        shadowOf(Looper.getMainLooper()).idle()
        // A rotation: the user's pages stay shown, and the feed is rebuilt from saved state.
        val activity = controller.recreate().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fagment_container) is UserThemesFragment)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_feed
        shadowOf(Looper.getMainLooper()).idle()
        // Newest first, so card 0 of the rebuilt feed is user11.
        assertEquals("user11", card(activity, 0).usernameTextView.text.toString())
    }

    @Test
    fun favouriteIsStoredAndShownUnderFavourites() {
        shareThemes()
        val activity = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        // Card 0 is user11's theme, the newest.
        card(activity, 0).favoriteButton.triggerLike()
        // The favourite must reach the backend's store for LOCAL_USER (page 0) as well as the view
        // model below.
        assertEquals(listOf("user11"), backend.favorites(ThemeViewModel.LOCAL_USER, 0).map { it.user.username })
        // ViewModelProvider on the activity returns the activity's own ThemeViewModel, the same
        // one the screens use.
        val viewModel = ViewModelProvider(activity)[ThemeViewModel::class.java]
        assertEquals(listOf("user11"), viewModel.favoriteThemes().value!!.map { it.user.username })
    }

    @Test
    fun applyingAThemeStoresItsColoursAsThePanels() {
        shareThemes()
        val activity = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        // Newest first: position 0 is user11 and position 1 is user10, whose panel colour is
        // rgb(10, 0, 0).
        val card = card(activity, 1)
        card.applyBtn.performClick()
        assertEquals(Color.rgb(10, 0, 0), prefs.getInt(context.getString(R.string.key_panel_color), 0))
        assertEquals(context.getString(R.string.applied), card.applyBtn.text.toString())
    }

    @Test
    fun currentThemeShowsTheStoredColoursAndSavesThem() {
        // Stored before the activity is built, so the current theme page has this colour to read
        // when it is shown.
        prefs.edit().putInt(context.getString(R.string.key_panel_color), Color.BLUE).apply()
        val activity = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // The user's themes, the feed, then the user's themes again: the pages show on each visit.
        for (item in listOf(R.id.nav_user_themes, R.id.nav_feed, R.id.nav_user_themes)) {
            navigation.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A frame that lays out the user's pages.
        layOut(activity.window.decorView)
        // Runs work that the layout pass posted to the main thread before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.findViewById<CardView>(R.id.panel)!!
        assertEquals(Color.BLUE, panel.cardBackgroundColor.defaultColor)
        activity.findViewById<View>(R.id.save_button)!!.performClick()
        // single() also checks that exactly one theme was saved for LOCAL_USER on page 0.
        assertEquals(Color.BLUE, backend.savedBy(ThemeViewModel.LOCAL_USER, 0).single().colors.panelBackgroundColor)
    }
}
