package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the panel colours screen: the app's purchase manager, whose premium SKUs the
 * screen watches.
 */
public final class ColoursViewModel extends ViewModel {
    public final PurchaseManager purchaseManager;

    public ColoursViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
