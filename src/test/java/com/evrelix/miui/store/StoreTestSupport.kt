/*
 * Helpers shared by the store tests: a poll loop that runs the main looper while background
 * billing work finishes, an OK BillingResult, and a builder for Purchase objects in the JSON form
 * the billing listener receives.
 */
package com.evrelix.miui.store

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds (billing work runs on background threads), for up to 30 s. */
fun waitFor(condition: () -> Boolean) {
    // Each round idles the main looper once and then sleeps 10 ms; 3000 rounds give about 30 s of
    // sleeping before the test fails.
    repeat(3000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not met in time")
}

/**
 * The billing result passed with every delivered purchase.
 */
val OK: BillingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

/** A purchase as Play would hand it to the app's purchase listener. */
fun purchase(sku: String, orderId: String, acknowledged: Boolean) = Purchase(
    """{"orderId":"$orderId","packageName":"com.example.miui","productId":"$sku","purchaseTime":1,
       "purchaseState":0,"purchaseToken":"token-$sku-$orderId","acknowledged":$acknowledged}""",
    "signature"
)
