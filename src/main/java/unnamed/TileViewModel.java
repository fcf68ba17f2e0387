/*
 * Adds nothing to PurchaseViewModel; it only passes the PurchaseManager to the superclass
 * constructor.
 */
package unnamed;

/** View model of the customise tiles screen. */
public final class TileViewModel extends PurchaseViewModel {

    public TileViewModel(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }
}
