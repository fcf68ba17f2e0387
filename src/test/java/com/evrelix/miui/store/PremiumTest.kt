/*
 * Robolectric tests that hand purchases straight to the billing object's onPurchasesUpdated
 * listener and check what follows: the premium flags in the "billing" preferences, the PurchasePro
 * and NotificationsActivity screens, and the purchasedProducts and suspiciousPurchases flows.
 * Every test reaches billing through SdkLevelChecker.getPurchaseManager. Purchase handling
 * finishes off the main thread, so results are polled with waitFor instead of being read right
 * after the call. A flow's value is caught by a collector that is already suspended in first()
 * before the purchase is delivered.
 */
package com.evrelix.miui.store

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import com.android.billingclient.api.Purchase
import com.evrelix.miui.R
import com.evrelix.miui.activity.MainActivity
import com.evrelix.miui.activity.NotificationsActivity
import com.evrelix.miui.activity.PurchasePro
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ConfigContainer
import unnamed.DataFetchTask
import unnamed.RemoteConfig
import unnamed.SdkLevelChecker

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Declared with get(), so the manager is looked up again on every use rather than once when
     * the test instance is built.
     */
    private val manager get() = SdkLevelChecker.getPurchaseManager(app)
    /**
     * The same preferences file in which purchase handling sets the "premium" and
     * "premiumDiscount" flags that the tests check.
     */
    private val stored get() = app.getSharedPreferences("billing", Context.MODE_PRIVATE)

    @Test
    fun purchaseProShowsOffersAndRevealsTheDiscount() {
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // and its views can be found.
        val activity = Robolectric.buildActivity(PurchasePro::class.java).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buy_premium)!!.visibility)
        // The click must hide the first view and show the revealed one; both are checked, so a
        // view that only appears would not pass.
        activity.findViewById<View>(R.id.show_discount)!!.performClick()
        assertEquals(View.GONE, activity.initialView!!.visibility)
        assertEquals(View.VISIBLE, activity.revealedView!!.visibility)
    }

    @Test
    fun unpaidLocksStayUntilAPurchaseIsDelivered() {
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val dialog = activity.findViewById<View>(R.id.top_dialog_premium)!!
        // Running queued main-thread work first means a dialog that is still attached really
        // stayed, and wasn't just waiting to be removed.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull("unpaid: the premium dialog stays", dialog.parent)
        assertFalse(manager.hasPremium())

        // An acknowledged purchase, so unlocking doesn't wait on an acknowledgement.
        manager.billing.onPurchasesUpdated(OK, listOf(purchase("premium", "GPA.1111-2222", acknowledged = true)))

        // Both conditions are checked in one poll, so the flag being written and the dialog
        // leaving its parent must both have happened.
        waitFor { stored.getBoolean("premium", false) && dialog.parent == null }
        waitFor { manager.hasPremium() }
    }

    @Test
    fun newPurchaseReturnsToTheMainScreen() {
        val activity = Robolectric.buildActivity(PurchasePro::class.java).setup().get()
        // Not acknowledged yet, unlike the purchase in the test above.
        manager.billing.onPurchasesUpdated(OK, listOf(purchase("premium", "GPA.3333-4444", acknowledged = false)))
        waitFor { activity.isFinishing }
        // Robolectric records activities that are started; the first one after the purchase must
        // be MainActivity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("com.example.miui.PURCHASED_PRO_EXTRA_SHOW_NOTIF", false))
        // Play could not acknowledge it, so nothing is unlocked.
        assertFalse(stored.getBoolean("premium", false))
    }

    @Test
    fun orderIdNotFromPlayGoesToTheSuspiciousFlow() {
        val billing = manager.billing
        // UNDISPATCHED runs the coroutine at once on this thread up to its first suspension, so it
        // is already collecting when the purchase below is delivered.
        val suspicious = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { billing.suspiciousPurchases.first() }
        val purchased = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { billing.purchasedProducts.first() }

        // This order ID doesn't have the "GPA." form of the other tests' purchases, so it must go
        // to the suspicious flow and not be counted as purchased.
        billing.onPurchasesUpdated(OK, listOf(purchase("premium_discount", "XYZ.5555", acknowledged = false)))

        waitFor { suspicious.isCompleted }
        assertEquals(listOf("premium_discount"), suspicious.getCompleted())
        // The purchased collector must still be waiting; it is cancelled afterwards so it doesn't
        // outlive the test in GlobalScope.
        assertFalse(purchased.isCompleted)
        purchased.cancel()
        assertFalse(stored.getBoolean("premiumDiscount", false))
    }

    @Test
    fun withTheOrderIdCheckOffAnyOrderCountsAsPurchased() {
        val billing = manager.billing
        // The remote config's "validate_order_id" turned off, as a fetch would activate it; the
        // app's own fetch delivers it, also when the one that billing started has already run.
        val activated = RemoteConfig.getInstance().parameterHandler.activatedCache
        // A config whose only value turns the order ID check off, placed where activated values
        // are read.
        activated.put(ConfigContainer(JSONObject().put("validate_order_id", "false")))
        try {
            // runBlocking waits for this fetch task to finish on billing's source before the test
            // waits for billing to see the change.
            runBlocking { DataFetchTask(2, billing.source).run() }
            // Wait until billing has dropped the order ID check; a purchase sent earlier could
            // still be judged with the check on.
            waitFor { !billing.checkOrderIds }
            val purchased = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { billing.purchasedProducts.first() }

            // The same non-"GPA." kind of order ID that the test above sends to the suspicious
            // flow.
            billing.onPurchasesUpdated(OK, listOf(purchase("premium", "XYZ.6666", acknowledged = false)))

            waitFor { purchased.isCompleted }
            assertEquals(listOf("premium"), purchased.getCompleted())
        } finally {
            // Clears the activated config in finally, so a failure here can't leave the check off
            // for later tests.
            activated.put(null)
        }
    }

    @Test
    fun pendingPurchaseUnlocksNothing() {
        val pending = Purchase(
            """{"orderId":"GPA.8888","productId":"premium","purchaseState":4,"purchaseToken":"p","acknowledged":true}""", "s"
        )
        manager.billing.onPurchasesUpdated(OK, listOf(pending))
        // Waits until billing has given this SKU's flow a value, which shows the pending purchase
        // was processed before the preference is checked.
        waitFor { manager.billing.skuFlows["premium"]!!.value != null }
        assertFalse(stored.getBoolean("premium", false))
    }
}
