/*
 * Holds only an SKU string, which is empty until it is set.
 */
package unnamed

/** One entry of the SKU catalogue in [PurchaseManager.products]. */
class Product {
    var sku: String = ""
}
