package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the notifications settings screen: the app's purchase manager, whose premium SKUs the
 * screen watches.
 */
public final class NotificationsViewModel extends ViewModel {
    public final PurchaseManager purchaseManager;

    public NotificationsViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
