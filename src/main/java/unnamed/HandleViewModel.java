package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the handle settings screen: the app's purchase manager, whose premium SKUs the
 * screen watches.
 */
public final class HandleViewModel extends ViewModel {
    public final PurchaseManager purchaseManager;

    public HandleViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
