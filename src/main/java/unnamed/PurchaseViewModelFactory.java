/*
 * ViewModelProvider calls create with the requested class. The factory looks up that class's
 * public PurchaseManager constructor and calls it with the shared manager.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds a screen's view model around the app's PurchaseManager: every view model of the app is a
 * PurchaseViewModel, which takes it as its one constructor argument. The kind the screens pass
 * changes nothing.
 */
public final class PurchaseViewModelFactory implements ViewModelProvider.Factory {
    public final PurchaseManager purchaseManager;

    public PurchaseViewModelFactory(PurchaseManager purchaseManager, int kind) {
        this.purchaseManager = purchaseManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // getConstructor sees public constructors only, so a non-public constructor or a
            // different signature ends in IllegalArgumentException. An exception thrown inside the
            // constructor arrives as InvocationTargetException, a ReflectiveOperationException,
            // and is wrapped the same way.
            return modelClass.getConstructor(PurchaseManager.class).newInstance(purchaseManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown ViewModel class", e);
        }
    }
}
