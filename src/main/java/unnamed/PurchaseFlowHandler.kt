/*
 * Drives Play Billing steps for a BillingRepository. launchBilling starts the billing flow and
 * reports a successful launch on the repository's billingLaunched flow. handlePurchase consumes a
 * consumable purchase, or acknowledges a non-consumable one, and then publishes its products. The
 * constructors only record their arguments in kind, payload, holder and extra, while both methods
 * take their inputs as parameters.
 */
package unnamed

import android.app.Activity
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CompletableDeferred

import org.json.JSONObject

import kotlin.jvm.internal.Ref

/**
 * The constructor sets kind: 1 for a purchase, otherwise the caller's value.
 */
class PurchaseFlowHandler {
    private val kind: Int
    private var payload: Any? = null
    private var holder: Any? = null
    private val extra: Any?

    constructor(
        purchase: Purchase,
        repo: BillingRepository,
        consumable: Ref.BooleanRef
    ) {
        kind = 1
        payload = purchase
        holder = repo
        extra = consumable
    }

    /**
     * Leaves payload and holder null, so only kind and extra are set.
     */
    constructor(
        target: Any,
        kind: Int
    ) {
        this.kind = kind
        extra = target
    }

    /**
     * The argument order differs from the fields: first goes to holder and second goes to payload.
     */
    constructor(
        first: Any,
        second: Any,
        third: Any,
        kind: Int
    ) {
        this.kind = kind
        holder = first
        payload = second
        extra = third
    }

    suspend fun launchBilling(
        repo: BillingRepository,
        activity: Activity,
        params: BillingFlowParams
    ) {
        val billingClient = repo.billingClient
        val result = billingClient.launchBillingFlow(activity, params)
        // Response code 0 is OK in Play Billing, and only then is true emitted.
        if (result.responseCode == 0) {
            repo.billingLaunched.emit(true)
        } else {
            Log.e("ki", "Billing failed: + ${result.debugMessage}")
        }
    }

    suspend fun handlePurchase(
        repo: BillingRepository,
        purchase: Purchase,
        consumable: Ref.BooleanRef
    ): Any? {
        val purchased = repo.purchasedProducts
        // The acknowledged flag, the token and the order id are all read from this raw purchase
        // JSON rather than from Purchase getters.
        val json = JSONObject(purchase.originalJson)

        // A purchase is consumed only when its products are consumable; a mixture is rejected.
        for (sku in purchase.products) {
            val consumableIds = repo.consumableIds
            if (consumableIds != null && consumableIds.contains(sku)) {
                consumable.element = true
                continue
            }
            if (consumable.element) {
                Log.e("ki", "Purchase cannot contain a mixture of consumableand non-consumable items: " + purchase.products)
                consumable.element = false
                break
            }
        }
        // Consumable purchases are consumed and published at once, skipping acknowledgement and
        // the order-id check.
        if (consumable.element) {
            repo.consume(purchase)
            purchased.tryEmit(purchase.products)
            return Unit
        }

        // A missing field defaults to true, so JSON without acknowledged returns early without
        // publishing anything.
        if (json.optBoolean("acknowledged", true)) return Unit

        val billingClient = repo.billingClient
        // Prefers the token field and falls back to purchaseToken when token is absent.
        val token = json.optString("token", json.optString("purchaseToken"))

        // The builder throws when the token is missing.
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
        // Bridges the callback API into the coroutine: the listener completes the deferred, and
        // await suspends until it does.
        val deferred = CompletableDeferred<BillingResult>()
        billingClient.acknowledgePurchase(acknowledgeParams) { result -> deferred.complete(result) }

        val ack = deferred.await()
        // A failed acknowledgement is only logged, and the purchase is still published below.
        if (ack.responseCode == 0) {
            for (sku in purchase.products) {
                repo.setProductState(sku, ProductState.PURCHASED_AND_ACKNOWLEDGED)
            }
        } else {
            Log.e("ki", "Error acknowledging purchase: ${purchase.products}")
        }

        if (repo.checkOrderIds) {
            // An empty orderId becomes null, so a missing id and an empty one take the same
            // branch.
            val orderId = json.optString("orderId").let { oid -> if (oid.isNullOrEmpty()) null else oid }
            // Orders without an id or whose id does not start with "GPA" go to the suspicious flow.
            val isSuspicious = orderId == null || (orderId.isNotEmpty() && orderId.length > 0 && !orderId.startsWith("GPA"))
            // For example, an orderId of "GPA.1234" is published as purchased, while a missing
            // orderId or "ABC" is sent to suspiciousPurchases.
            if (isSuspicious) {
                repo.suspiciousPurchases.emit(purchase.products)
            } else {
                purchased.tryEmit(purchase.products)
            }
        } else {
            purchased.tryEmit(purchase.products)
        }
        return Unit
    }
}
