package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the customise tiles screen: the app's purchase manager, whose premium SKUs the
 * screen watches.
 */
public final class TileViewModel extends ViewModel {
    public final PurchaseManager purchaseManager;

    public TileViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
