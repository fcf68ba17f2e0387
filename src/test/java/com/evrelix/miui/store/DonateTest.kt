/*
 * Opens the donation screen and checks that all three donation buttons are shown. It then feeds a
 * purchase of donate2 straight into the billing object held by the purchase manager. The test
 * passes once the thanks toast appears and the log shows a consume attempt but no acknowledge
 * attempt.
 */
package com.evrelix.miui.store

import android.view.View
import com.evrelix.miui.R
import com.evrelix.miui.activity.DonateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import unnamed.SdkLevelChecker

@RunWith(RobolectricTestRunner::class)
class DonateTest {

    @Test
    fun donationIsConsumedAndThanked() {
        val activity = Robolectric.buildActivity(DonateActivity::class.java).setup().get()
        for (id in intArrayOf(R.id.donate1, R.id.donate2, R.id.donate3)) assertTrue(activity.findViewById<View>(id)!!.isShown)
        val billing = SdkLevelChecker.getPurchaseManager(RuntimeEnvironment.getApplication()).billing

        // The purchase is marked unacknowledged, so an acknowledge attempt would have been logged
        // if it were taken.
        billing.onPurchasesUpdated(OK, listOf(purchase("donate2", "GPA.7777", acknowledged = false)))

        // The toast appears later than this call, so the test polls until one exists.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.donation_thanks), ShadowToast.getTextOfLatestToast())
        // A donation is consumed, never acknowledged (without Play the consumption itself fails).
        val logs = ShadowLog.getLogsForTag("ki").map { it.msg }
        assertTrue(logs.any { it.startsWith("Error while consuming") })
        assertTrue(logs.none { it.startsWith("Error acknowledging purchase") })
    }
}
