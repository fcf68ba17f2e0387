package com.evrelix.miui.store

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evrelix.miui.R
import com.evrelix.miui.activity.LicenseActivity
import org.junit.Assert.assertEquals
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

/** J43: the licence screen's buttons and the invalid-purchase device-info dialog. */
@RunWith(RobolectricTestRunner::class)
class LicenseTest {

    private val activity = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()

    @Test
    fun playStoreButtonOpensTheListing() {
        activity.findViewById<View>(R.id.play_store)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=com.example.miui"), started.data)
    }

    @Test
    fun emailButtonWritesToSupportWithTheDeviceInfo() {
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
        activity.findViewById<View>(R.id.email)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals(activity.getString(R.string.app_name), started.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Device: "))
    }

    @Test
    fun invalidPurchaseShowsTheDeviceInfo() {
        ThemeChoiceListener(activity, 0).onClick(null, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.startsWith("Device: ") && message.contains("App version: "))
        // Mode 0 shows only the dialog: the clicked index is not stored as a theme.
        val prefs = activity.getSharedPreferences(SharedPrefsNames.getPrefsName(activity), 0)
        assertFalse(prefs.contains(activity.getString(R.string.app_theme_key)))
    }
}
