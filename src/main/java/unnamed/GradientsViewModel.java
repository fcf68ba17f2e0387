/*
 * Adds nothing to PurchaseViewModel; it only gives the tile style screen a type of its own.
 */
package unnamed;

/** View model of the tile style screen. */
public final class GradientsViewModel extends PurchaseViewModel {

    public GradientsViewModel(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }
}
