package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the custom colours screen: the app's purchase manager, whose premium SKUs the
 * screen watches.
 */
public final class CustomColoursViewModel extends ViewModel {
    public final PurchaseManager purchaseManager;

    public CustomColoursViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
