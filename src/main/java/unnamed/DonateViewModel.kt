/*
 * observeSku returns its LiveData at once and fills it later from a viewModelScope coroutine,
 * which stops when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** View model of DonateActivity: the donation prices as Play reports them. */
class DonateViewModel(purchaseManager: PurchaseManager) : PurchaseViewModel(purchaseManager) {

    /** The SKU's formatted price; nothing is set until Play has sent the product details. */
    fun observeSku(sku: String): LiveData<String> {
        val price = MutableLiveData<String>()
        viewModelScope.launch {
            // An SKU with no flow is never collected, so its LiveData stays empty; null details
            // and products without a one-time offer are skipped.
            purchaseManager.billing.skuDetailFlows[sku]?.collect { details ->
                details?.oneTimePurchaseOfferDetails?.formattedPrice?.let { price.value = it }
            }
        }
        return price
    }
}
