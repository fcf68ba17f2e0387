/*
 * Keeps the app's in-app purchase state in flows fed by Play Billing. Construction starts the
 * connection, and a successful setup runs the SKU freshness check and then reads the owned
 * purchases. Later purchase updates arrive through onPurchasesUpdated. Every purchase first writes
 * its SKUs' state into skuFlows, and only completed purchases are then handed to
 * PurchaseFlowHandler in a coroutine of the given scope. consume turns Play's callback into a
 * suspension and sets the consumed SKUs back to unpurchased.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/**
 * Play Billing client of the app: connects (retrying with a growing delay), keeps the product
 * details and the purchase state of every known SKU in flows, and hands each purchase to
 * PurchaseFlowHandler. Play's purchase updates arrive through [onPurchasesUpdated], the app's
 * purchase listener.
 */
class BillingRepository(
    context: Context,
    val scope: CoroutineScope,
    knownSkus: List<String>,
    val consumableIds: Set<String>?
) : PurchasesUpdatedListener, BillingClientStateListener {

    /** One SKU's purchase state; state holds a [ProductState] code (1 = purchased and acknowledged). */
    class SkuState(val productId: String, val state: Int)

    /**
     * Built with this object as its purchase listener, and applicationContext keeps the client
     * from holding an activity. Pending purchases are enabled for one-time products, so a PENDING
     * state can reach setStateFromPurchase.
     */
    @JvmField
    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Purchase state per SKU; null until the purchases were first read. */
    @JvmField
    val skuFlows: Map<String, MutableStateFlow<List<SkuState>?>> =
        knownSkus.associateWith { MutableStateFlow<List<SkuState>?>(null) }

    /** Product details (price, offer token) per SKU; null until queried. */
    @JvmField
    val skuDetailFlows: Map<String, MutableStateFlow<ProductDetails?>> =
        knownSkus.associateWith { MutableStateFlow<ProductDetails?>(null) }

    /** Products of each new purchase that went through; consumed donations included. */
    @JvmField
    val purchasedProducts = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    /** Products of purchases whose order id failed the check. */
    @JvmField
    val suspiciousPurchases = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    /**
     * Set to false by every purchase update, whatever its result code.
     */
    @JvmField
    val billingLaunched = MutableStateFlow(false)

    /** The app's remote config; its "validate_order_id" flag (shipped as true) lands in state. */
    @JvmField
    val source = FeatureFlagHelper(GlobalScope)

    /**
     * Starts as true, so order ids are checked until something else is stored; any value other
     * than false, null included, keeps checkOrderIds true.
     */
    @JvmField
    val state = AtomicReference<Any?>(true)

    /** Whether purchases need an order id from Play ("GPA…") to count as purchased. */
    val checkOrderIds: Boolean get() = state.get() != false

    var lastSkuQueryTime = -14400000L - 1L
    /**
     * Doubled by each retryConnection call and set back to 1000 by a successful setup.
     */
    var retryDelayMs = 1000L

    /**
     * The properties above are set before this block runs, so the flows exist before
     * startConnection can call back. The two collector jobs are launched in the given scope before
     * the connection starts.
     */
    init {
        scope.launch { FlowCollectorLambda(this@BillingRepository, 0).invoke(this) }
        scope.launch { DataFetchTask(2, source).run() }
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        Log.d("ki", "onBillingSetupFinished: $responseCode ${result.debugMessage}")
        // Response code 0 resets the retry delay, then the SKUs and the purchases are read.
        if (responseCode == 0) {
            retryDelayMs = 1000L
            // refreshPurchases is called only after the freshness check returns, inside the same
            // coroutine.
            scope.launch {
                SkuFreshnessCheck(this@BillingRepository).check(true)
                refreshPurchases()
            }
            return
        }
        // Any non-zero setup code schedules another attempt, just as a lost service does.
        retryConnection()
    }

    override fun onBillingServiceDisconnected() {
        Log.d("ki", "onBillingServiceDisconnected")
        retryConnection()
    }

    /** 1 s, 2 s, 4 s … up to 15 minutes between attempts. */
    private fun retryConnection() {
        // Posts the attempt on the main looper with the current delay, then doubles the delay for
        // the next failure: attempts wait 1, 2, 4 … 512 s, then 1024 s is capped to 900 s, which
        // repeats.
        handler.postDelayed({ billingClient.startConnection(this) }, retryDelayMs)
        retryDelayMs = Math.min(retryDelayMs * 2L, 900000L)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        billingLaunched.value = false
        when (result.responseCode) {
            // An OK result with a null list is ignored.
            BillingClient.BillingResponseCode.OK -> if (purchases != null) processPurchases(purchases)
            BillingClient.BillingResponseCode.USER_CANCELED -> Log.i("ki", "onPurchasesUpdated: User canceled the purchase")
            else -> Log.d("ki", "onPurchasesUpdated: ${result.responseCode} ${result.debugMessage}")
        }
    }

    private fun processPurchases(purchases: List<Purchase>) {
        // Each purchase updates its SKU states before any handling. Only PURCHASED ones,
        // acknowledged or not, start a PurchaseFlowHandler coroutine, so pending and unspecified
        // purchases only change the flows.
        for (purchase in purchases) {
            setStateFromPurchase(purchase)
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                scope.launch {
                    // One flag shared by the handler's constructor and handlePurchase; it starts
                    // false.
                    val consumable = Ref.BooleanRef()
                    PurchaseFlowHandler(purchase, this@BillingRepository, consumable)
                        .handlePurchase(this@BillingRepository, purchase, consumable)
                }
            }
        }
    }

    private fun setStateFromPurchase(purchase: Purchase) {
        // Example: a purchased but unacknowledged purchase gives PURCHASED (code 3), and once
        // acknowledged it gives code 1. Any state other than pending or purchased maps to
        // UNPURCHASED.
        val state = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> ProductState.PENDING
            Purchase.PurchaseState.PURCHASED ->
                if (purchase.isAcknowledged) ProductState.PURCHASED_AND_ACKNOWLEDGED else ProductState.PURCHASED
            else -> ProductState.UNPURCHASED
        }
        // A purchase that covers several products sets each one.
        for (sku in purchase.products) setProductState(sku, state)
    }

    fun setProductState(sku: String, state: ProductState) {
        val flow = skuFlows[sku]
        // SKUs that were not in the constructor's list have no flow and are only logged.
        if (flow == null) {
            Log.e("ki", "Unknown SKU: $sku")
            return
        }
        // The list is replaced, not appended to, so it always holds one entry and the last
        // purchase written for a SKU wins.
        flow.value = listOf(SkuState(sku, state.code))
    }

    /** Consumes a purchase so that it can be bought again; its SKUs become unpurchased. */
    suspend fun consume(purchase: Purchase) {
        // Bridges the callback into this suspending call; the coroutine waits until Play answers.
        val deferred = CompletableDeferred<BillingResult>()
        billingClient.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { billingResult, _ -> deferred.complete(billingResult) }
        val result = deferred.await()
        // On failure the SKUs keep their current state.
        if (result.responseCode == 0) {
            for (sku in purchase.products) setProductState(sku, ProductState.UNPURCHASED)
        } else {
            Log.e("ki", "Error while consuming: ${result.debugMessage}")
        }
    }

    suspend fun requerySkus() {
        // Every known SKU is asked for as a one-time (INAPP) product in a single query.
        val products = skuDetailFlows.keys.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // Returns as soon as the query is sent; the detail flows fill in later from this callback.
        billingClient.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode != 0) {
                Log.e("ki", "onProductDetailsResponse: ${result.responseCode} ${result.debugMessage}")
                return@queryProductDetailsAsync
            }
            // SKUs missing from the answer keep their previous details, and a product id with no
            // flow is skipped by the null-safe call.
            for (productDetails in details.productDetailsList) {
                skuDetailFlows[productDetails.productId]?.value = productDetails
            }
        }
    }

    /** Reads the owned purchases; SKUs not among them count as unpurchased. */
    fun refreshPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode != 0) {
                Log.e("ki", "Problem getting purchases: ${result.debugMessage}")
                return@queryPurchasesAsync
            }
            // Example: with known SKUs a and b and owned purchases listing only a, b is set to
            // UNPURCHASED here and a gets its state from processPurchases below. After a
            // successful read, no known SKU's flow is left null.
            val owned = purchases.flatMap { it.products }.toSet()
            for (sku in skuFlows.keys) {
                if (sku !in owned) setProductState(sku, ProductState.UNPURCHASED)
            }
            // Owned purchases in PURCHASED state go to PurchaseFlowHandler again on every refresh.
            processPurchases(purchases)
        }
    }

    suspend fun launchBillingFlow(activity: Activity?, params: BillingFlowParams) {
        // Without an activity nothing is launched, and billingLaunched is left as it is.
        if (activity == null) {
            Log.e("ki", "No activity to launch the billing flow from")
            return
        }
        PurchaseFlowHandler(activity, 0).launchBilling(this, activity, params)
    }

    companion object {
        /**
         * One main-looper handler shared by all instances; retryConnection posts its reconnects
         * here.
         */
        @JvmField
        val handler = Handler(Looper.getMainLooper())
    }
}

/** Purchase state of a SKU as stored in [BillingRepository.skuFlows]. */
enum class ProductState(val code: Int) {
    UNPURCHASED(0),
    PURCHASED_AND_ACKNOWLEDGED(1),
    /**
     * Set only from a purchase in PENDING state, and such purchases never reach
     * PurchaseFlowHandler.
     */
    PENDING(2),
    PURCHASED(3)
}
