/*
 * Adds nothing to PurchaseViewModel; it only passes the PurchaseManager to the parent constructor.
 */
package unnamed;

/** View model of the main screen. */
public final class MainViewModel extends PurchaseViewModel {

    public MainViewModel(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }
}
