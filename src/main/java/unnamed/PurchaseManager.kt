/*
 * Keeps purchase state in step with the billing repository. On construction it launches coroutines
 * that follow each product's SKU flow and write the ownership flags for premium, premium_discount
 * and donate3 into PremiumStore. The create factory loads the stored flags into Entitlements
 * before the manager exists, so hasPremium reflects the last saved state from the start.
 * launchBillingFlow builds BillingFlowParams from the repository's cached product details and runs
 * it in the repository's own scope.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.mapNotNull

class PurchaseManager(
    @JvmField val billing: BillingRepository,
    @JvmField val entitlements: Entitlements,
    scope: GlobalScope,
    val prefs: SharedPreferences,
    preferences: SharedPreferences,
    @JvmField val dataStore: PremiumStore
) {

    val scope: CoroutineScope = scope

    /**
     * 상품마다 해당 SKU의 Flow를 수집하는 코루틴을 하나씩 시작합니다.
     */
    init {
        // The stored entitlements are read into entitlements, now and on every change.
        scope.launch { PremiumCollector(this@PurchaseManager, 0).invoke(this) }
        for (product in products) {
            scope.launch {
                billing.skuFlows[product.sku]?.collect { }
            }
        }
        /**
         * 일부 SKU의 구매 상태를 관찰해 결과가 전달되면 스토어에 저장합니다.
         */
        scope.launch {
            // mapNotNull drops null lists, so nothing is written until a list arrives; a list
            // counts as purchased only if an entry with this productId has state 1, so [premium
            // with state 0] stores false.
            billing.skuFlows["premium"]?.mapNotNull { skuList ->
                skuList?.any { it.productId == "premium" && it.state == 1 }
            }?.collect { isPurchased ->
                dataStore.putBoolean("premium", isPurchased)
            }
        }
        scope.launch {
            // The store key is the camel-case "premiumDiscount", the same key create reads back
            // into Entitlements.
            billing.skuFlows["premium_discount"]?.mapNotNull { skuList ->
                skuList?.any { it.productId == "premium_discount" && it.state == 1 }
            }?.collect { isPurchased ->
                dataStore.putBoolean("premiumDiscount", isPurchased)
            }
        }
        scope.launch {
            // Only donate3 gets a stored flag; donate1 and donate2 are followed by the loop above
            // but never written.
            billing.skuFlows["donate3"]?.mapNotNull { skuList ->
                skuList?.any { it.productId == "donate3" && it.state == 1 }
            }?.collect { isPurchased ->
                dataStore.putBoolean("donate3", isPurchased)
            }
        }
    }

    /**
     * 특정 SKU의 Flow를 관찰합니다.
     */
    fun observeSku(sku: String): SkuFlow {
        // The !! throws for any SKU without an entry in skuFlows, so callers should pass a SKU
        // from products.
        val flow = billing.skuFlows[sku]!!
        return SkuFlow(flow, billing)
    }

    /**
     * 결제를 트리거하는 함수
     */
    fun launchBillingFlow(activity: Activity?, sku: String) {
        // This reads the flow's current value only, so if product details have not loaded yet the
        // call logs and returns without starting billing.
        val skuDetails = billing.skuDetailFlows[sku]?.value

        skuDetails ?: run {
            Log.e("ki", "SkuDetails not found for: $sku")
            return
        }

        // 상품 파라미터: 상품 정보와, 있으면 오퍼 토큰
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        productParams.setProductDetails(skuDetails)
        // The offer token is set only when offer details and a token both exist.
        if (skuDetails.oneTimePurchaseOfferDetails != null) {
            val offerToken = skuDetails.oneTimePurchaseOfferDetails!!.offerToken
            if (offerToken != null) {
                productParams.setOfferToken(offerToken)
            }
        }
        // Each purchase flow carries exactly one product.
        val productParamsList = listOf(productParams.build())

        // 결제 플로우 파라미터
        val flowParams = BillingFlowParams.newBuilder()
        flowParams.setProductDetailsParamsList(ArrayList(productParamsList))

        // 빌링 스코프에서 결제 플로우 실행
        billing.scope.launch {
            // Launched asynchronously, so launchBillingFlow returns before the repository's
            // launchBillingFlow runs.
            billing.launchBillingFlow(activity, flowParams.build())
        }
    }

    /* 
     * 구독 및 구매 관련 기능들
     */

    fun hasPremium(): Boolean =
        entitlements.premium || entitlements.premiumDiscount

    companion object {
        val products = listOf(
            Product().apply {
                sku = "premium"
            },
            Product().apply {
                sku = "premium_discount"
            },
            Product().apply {
                sku = "donate1"
            },
            Product().apply {
                sku = "donate2"
            },
            Product().apply {
                sku = "donate3"
            },
        )

        /**
         * The donation SKUs go to BillingRepository separately, alongside the full SKU list.
         */
        val donateSkus = hashSetOf("donate1", "donate2", "donate3")

        /**
         * Builds the application's purchase manager. AppCore builds it once and holds it; the
         * screens reach it through SdkLevelChecker.getPurchaseManager.
         */
        @JvmStatic
        fun create(context: Context): PurchaseManager {
            val app = context.applicationContext
            // One "billing" store instance both seeds Entitlements and becomes dataStore, so the
            // startup reads and the later writes go through the same preferences.
            val store = PremiumStore(app.getSharedPreferences("billing", Context.MODE_PRIVATE))
            return PurchaseManager(
                BillingRepository(app, GlobalScope, products.map { it.sku }, donateSkus),
                Entitlements().apply {
                    // Only the two premium flags are loaded; the stored donate3 flag is not read
                    // into Entitlements.
                    premium = store.getBoolean("premium")
                    premiumDiscount = store.getBoolean("premiumDiscount")
                },
                GlobalScope,
                PreferenceManager.getDefaultSharedPreferences(app),
                app.getSharedPreferences("com.example.miui", Context.MODE_PRIVATE),
                store
            )
        }
    }
}
