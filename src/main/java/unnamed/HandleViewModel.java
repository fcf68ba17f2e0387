/*
 * Adds nothing to PurchaseViewModel; it only gives the handle screen a type of its own.
 */
package unnamed;

/** View model of the handle settings screen. */
public final class HandleViewModel extends PurchaseViewModel {

    public HandleViewModel(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }
}
