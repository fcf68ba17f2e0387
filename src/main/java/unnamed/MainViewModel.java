package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * State of the main screen that outlives its activity: the purchase manager whose premium flows
 * the screen observes.
 */
public final class MainViewModel extends ViewModel {

    public final PurchaseManager purchaseManager;

    public MainViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
