/*
 * Every subclass needs a public constructor that takes only a PurchaseManager, because the factory
 * finds it by reflection with exactly that signature.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Base of the screens' view models: each holds the app's purchase manager, whose premium SKUs its
 * screen watches, and is built by PurchaseViewModelFactory.
 */
public abstract class PurchaseViewModel extends ViewModel {
    public final PurchaseManager purchaseManager;

    protected PurchaseViewModel(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
