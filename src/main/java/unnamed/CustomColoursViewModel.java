/*
 * A view model that only passes its PurchaseManager on to the shared purchase logic.
 */
package unnamed;

/** View model of the custom colours screen. */
public final class CustomColoursViewModel extends PurchaseViewModel {

    public CustomColoursViewModel(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }
}
