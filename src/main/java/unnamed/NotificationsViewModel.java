/*
 * Adds nothing to PurchaseViewModel beyond handing it the purchase manager.
 */
package unnamed;

/** View model of the notifications settings screen. */
public final class NotificationsViewModel extends PurchaseViewModel {

    public NotificationsViewModel(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }
}
