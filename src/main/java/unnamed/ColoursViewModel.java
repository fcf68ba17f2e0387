/*
 * A view model that only passes its PurchaseManager on to the shared purchase logic.
 */
package unnamed;

/** View model of the panel colours screen. */
public final class ColoursViewModel extends PurchaseViewModel {

    public ColoursViewModel(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }
}
