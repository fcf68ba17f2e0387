/*
 * Checks that ThemeChoiceListener, built with mode 0 and clicked at index 2, opens a dialog with
 * device and app version details instead of saving a theme.
 */
package com.evrelix.miui.store

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evrelix.miui.R
import com.evrelix.miui.activity.LicenseActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.SharedPrefsNames
import unnamed.ThemeChoiceListener

/** The invalid-purchase device-info dialog (the licence screen's buttons: FirstScreensTest). */
@RunWith(RobolectricTestRunner::class)
class LicenseTest {

    /**
     * Built in the field initializer, so each test gets a freshly set-up licence screen.
     */
    private val activity = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()

    @Test
    fun invalidPurchaseShowsTheDeviceInfo() {
        ThemeChoiceListener(activity, 0).onClick(null, 2)
        // Runs any work the click queued on the main thread before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // Only the labels are checked, since the device and version values vary between machines.
        assertTrue(message.startsWith("Device: ") && message.contains("App version: "))
        // Mode 0 shows only the dialog: the clicked index is not stored as a theme.
        val prefs = activity.getSharedPreferences(SharedPrefsNames.getPrefsName(activity), 0)
        assertFalse(prefs.contains(activity.getString(R.string.app_theme_key)))
    }
}
