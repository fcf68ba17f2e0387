package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the tile style screen: the app's purchase manager, whose premium SKUs the
 * screen watches.
 */
public final class GradientsViewModel extends ViewModel {
    public final PurchaseManager purchaseManager;

    public GradientsViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
